/*
 * Lists credit cards in a ListView. Each row shows the masked number and a card icon, plus a mark
 * on the default card when in choose mode. Tapping a row clears the default flag on every card in
 * localList and marks the tapped card as default. Outside choose mode, the tap also opens the
 * detail screen for editing, with the card put into the intent. localList is filled only by
 * setList, so cards given only to the constructor are not cleared on a tap.
 */
package com.teltenix.ui.profile.payment.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.R;
import com.teltenix.api.models.CreditCard;
import com.teltenix.helper.IntentHelper;
import com.teltenix.helper.StringHelper;
import com.teltenix.ui.BaseActivity;
import com.teltenix.ui.custom.BaseListViewAdapter;
import com.teltenix.ui.profile.payment.CardDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodAdapter extends BaseListViewAdapter<CreditCard> {

    private BaseActivity activity;
    private boolean isChooseCard;
    /**
     * Card copy used only by eraseDefaults; it is replaced only when setList gets a non-null list
     * whose size differs from the copy's, e.g. a new list of 3 cards after a copy of 3 keeps the
     * old cards.
     */
    private List<CreditCard> localList = new ArrayList<>();

    public PaymentMethodAdapter(BaseActivity activity, List<CreditCard> cards, boolean isChooseCard) {
        super(activity, R.layout.item_credit_card, cards);
        this.activity = activity;
        this.isChooseCard = isChooseCard;
    }

    /**
     * Replaces the displayed items; passing null leaves the adapter empty and keeps localList
     * unchanged.
     */
    public void setList(List<CreditCard> list) {
        clear();
        if (list != null) {
            addAll(list);
        }

        if (list != null && localList.size() != list.size()) {
            localList.clear();
            localList.addAll(list);
        }
    }

    public void eraseDefaults() {
        for (int i = 0; i < localList.size(); i++) {
            localList.get(i).setDefault(false);
        }
    }

    @Override
    protected ViewHolder<CreditCard> createViewHolder(final View v) {
        return new ViewHolder<CreditCard>() {
            private TextView tv_card_number = v.findViewById(R.id.tv_card_number);
            private ImageView card_type_icon = v.findViewById(R.id.card_type_icon);
            private TextView balanceCard = v.findViewById(R.id.balance_card);
            private ImageView ivDefaultMark = v.findViewById(R.id.ivDefaultMark);

            private ItemizedClickListener listener = new ItemizedClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing first leaves the tapped card as the only default among itself and
                    // the cards in localList.
                    eraseDefaults();

                    getItem().setDefault(true);

                    if (!isChooseCard) {
                        Intent intent = new Intent(activity, CardDetailActivity.class);
                        IntentHelper.putObjectToIntent(intent, CardDetailActivity.EXTRA_KEY_CARD_INFO, getItem(), CreditCard.class);
                        intent.putExtra(CardDetailActivity.EXTRA_KEY_IS_EDIT, true);
                        intent.putExtra(CardDetailActivity.EXTRA_KEY_IS_NEW, false);
                        activity.startActivity(intent);
                    }
                }
            };

            {
                // Runs after the field initializers above, so listener is already set when it is
                // attached to the row.
                v.setOnClickListener(listener);
            }

            @Override
            protected void hold(CreditCard m) {

                // The default mark can appear only in choose mode; outside it the mark is always
                // hidden, whatever the card's flag.
                if (isChooseCard) {
                    ivDefaultMark.setVisibility(m.isDefault() ? View.VISIBLE : View.INVISIBLE);
                } else {
                    ivDefaultMark.setVisibility(View.INVISIBLE);
                }
                tv_card_number.setText(StringHelper.cardShowXAndLast4Digits(m.number));
                // Every card gets the same visa icon, whatever its number or type.
                card_type_icon.setImageResource(R.drawable.visa);

                // A recycled row keeps one listener, so it is pointed at the card the row now
                // shows; getItem in onClick then returns this card.
                listener.setItem(m);
            }
        };
    }
}
