/*
 * Wires BuyTokensActivity to its layout. The constructor looks up each required view, assigns it
 * to the activity's field, and installs listeners that call onTokenAmountChanged, onCardChanged,
 * onTokenAmountSelected and onConfirm. It keeps its own reference to every view that got a
 * listener so unbind can detach them. unbind may run only once after construction: it clears the
 * activity's fields, removes the listeners, then lets the base binding clear its part.
 */
package com.teltenix.ui.tokens;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.R;
import com.teltenix.ui.BaseTitledActivity_ViewBinding;

/**
 * @see BuyTokensActivity
 */
public class BuyTokensActivity_ViewBinding extends BaseTitledActivity_ViewBinding {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private BuyTokensActivity target;

    /**
     * Views with checked-change listeners, kept only so unbind can remove those listeners.
     */
    private View rd500TokensView;
    private View rd1000TokensView;
    private View rd2500TokensView;
    private View rdVisaView;
    private View rdMastercardView;

    /**
     * Views with click listeners, held for the same reason.
     */
    private View tv500TokensView;
    private View tv1000TokensView;
    private View tv2500TokensView;
    private View btnConfirmView;

    /**
     * Uses the window's decor view as the root, so every lookup below searches the whole activity
     * layout.
     */
    @UiThread
    public BuyTokensActivity_ViewBinding(BuyTokensActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyTokensActivity_ViewBinding(final BuyTokensActivity target, View source) {
        // The base binding runs first and handles the views it owns before this class binds its
        // own.
        super(target, source);
        this.target = target;

        View view;
        // If the view is missing, findRequiredView throws with a message naming the field and
        // method given here. castView throws likewise if the view is not a RadioButton.
        view = Utils.findRequiredView(source, R.id.rd_500_tokens, "field 'rd500Tokens' and method 'onTokenAmountChanged'");
        target.rd500Tokens = Utils.castView(view, R.id.rd_500_tokens, "field 'rd500Tokens'", RadioButton.class);
        rd500TokensView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // castParam casts the CompoundButton to RadioButton and fails with a
                        // message naming both methods if the type differs. The handler then
                        // compares the result against the activity's fields by reference.
                        target.onTokenAmountChanged(Utils.castParam(compoundButton, "onCheckedChanged", 0, "onTokenAmountChanged", 0, RadioButton.class), b);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rd_1000_tokens, "field 'rd1000Tokens' and method 'onTokenAmountChanged'");
        target.rd1000Tokens = Utils.castView(view, R.id.rd_1000_tokens, "field 'rd1000Tokens'", RadioButton.class);
        rd1000TokensView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        target.onTokenAmountChanged(Utils.castParam(compoundButton, "onCheckedChanged", 0, "onTokenAmountChanged", 0, RadioButton.class), b);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rd_2500_tokens, "field 'rd2500Tokens' and method 'onTokenAmountChanged'");
        target.rd2500Tokens = Utils.castView(view, R.id.rd_2500_tokens, "field 'rd2500Tokens'", RadioButton.class);
        rd2500TokensView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        target.onTokenAmountChanged(Utils.castParam(compoundButton, "onCheckedChanged", 0, "onTokenAmountChanged", 0, RadioButton.class), b);
                    }
                });
        // The card radios follow the same pattern but route to onCardChanged.
        view = Utils.findRequiredView(source, R.id.rd_visa, "field 'rdVisa' and method 'onCardChanged'");
        target.rdVisa = Utils.castView(view, R.id.rd_visa, "field 'rdVisa'", RadioButton.class);
        rdVisaView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        target.onCardChanged(Utils.castParam(compoundButton, "onCheckedChanged", 0, "onCardChanged", 0, RadioButton.class), b);
                    }
                });
        view = Utils.findRequiredView(source, R.id.rd_mastercard, "field 'rdMastercard' and method 'onCardChanged'");
        target.rdMastercard = Utils.castView(view, R.id.rd_mastercard, "field 'rdMastercard'", RadioButton.class);
        rdMastercardView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        target.onCardChanged(Utils.castParam(compoundButton, "onCheckedChanged", 0, "onCardChanged", 0, RadioButton.class), b);
                    }
                });
        // These views get no listener, so they are only assigned and are not kept in fields of
        // this class.
        target.visaSelected = Utils.findRequiredView(source,R.id.v_visa_selected, "field 'visaSelected'");
        target.mastercardSelected = Utils.findRequiredView(source,R.id.v_mastercard_selected, "field 'mastercardSelected'");
        // findRequiredViewAsType combines the lookup and the cast in one call.
        target.edCardHolderName = Utils.findRequiredViewAsType(source, R.id.ed_card_holder_name, "field 'edCardHolderName'", EditText.class);
        target.edCardNumber = Utils.findRequiredViewAsType(source, R.id.ed_card_number, "field 'edCardNumber'", EditText.class);
        target.edCVC = Utils.findRequiredViewAsType(source, R.id.ed_cvc, "field 'edCVC'", EditText.class);
        target.edExpirationDate = Utils.findRequiredViewAsType(source, R.id.ed_expiration_date, "field 'edExpirationDate'", EditText.class);
        target.edPostalCode = Utils.findRequiredViewAsType(source, R.id.ed_postal_code, "field 'edPostalCode'", EditText.class);

        // The label views have no activity field; they are bound here only to forward clicks.
        view = Utils.findRequiredView(source, R.id.tv_500_tokens, "method 'onTokenAmountSelected'");
        tv500TokensView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables
        // clicking, so a rapid double tap runs the handler once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onTokenAmountSelected(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_1000_tokens, "method 'onTokenAmountSelected'");
        tv1000TokensView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onTokenAmountSelected(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.tv_2500_tokens, "method 'onTokenAmountSelected'");
        tv2500TokensView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onTokenAmountSelected(v);
                    }
                });
        // Debouncing matters most here, since each onConfirm call sends a purchase request.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        btnConfirmView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onConfirm();
                    }
                });
    }

    /**
     * Undoes the constructor's work. It relies on the constructor having run, because it casts and
     * dereferences the stored views without null checks.
     */
    @Override
    public void unbind() {
        BuyTokensActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here instead of touching
        // cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields drops its references to the layout.
        target.rd500Tokens = null;
        target.rd1000Tokens = null;
        target.rd2500Tokens = null;
        target.rdVisa = null;
        target.rdMastercard = null;
        target.mastercardSelected = null;
        target.visaSelected = null;
        target.edCardHolderName = null;
        target.edCardNumber = null;
        target.edCVC = null;
        target.edExpirationDate = null;
        target.edPostalCode = null;

        ((CompoundButton) rd500TokensView).setOnCheckedChangeListener(null);
        rd500TokensView = null;
        ((CompoundButton) rd1000TokensView).setOnCheckedChangeListener(null);
        rd1000TokensView = null;
        ((CompoundButton) rd2500TokensView).setOnCheckedChangeListener(null);
        rd2500TokensView = null;
        ((CompoundButton) rdVisaView).setOnCheckedChangeListener(null);
        rdVisaView = null;
        ((CompoundButton) rdMastercardView).setOnCheckedChangeListener(null);
        rdMastercardView = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // callbacks into the activity.
        tv500TokensView.setOnClickListener(null);
        tv500TokensView = null;
        tv1000TokensView.setOnClickListener(null);
        tv1000TokensView = null;
        tv2500TokensView.setOnClickListener(null);
        tv2500TokensView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        // The base binding is released last, after this class has cleared its own fields and
        // listeners.
        super.unbind();
    }
}
