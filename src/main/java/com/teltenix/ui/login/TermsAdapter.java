/*
 * Supplies the rows of a list of legal terms; each row shows a display title and opens
 * TermDetailActivity when tapped. Titles come from termTitleMap, keyed by each term's
 * legal_term_id. updateList swaps the whole backing list and asks the list to redraw. getView
 * reuses recycled rows through a ViewHolder stored in the row's tag. The tap handler passes the
 * term and its title to the detail screen under the keys that screen reads.
 */
package com.teltenix.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltenix.R;
import com.teltenix.api.models.LegalTerm;
import com.teltenix.helper.IntentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TermsAdapter extends BaseAdapter{

    private static LayoutInflater inflater=null;
    private Activity activity;
    List<LegalTerm> listItem;
    private int resource;
    /**
     * Maps a term's legal_term_id to its display title. An id that is not in the map yields null,
     * so the row shows no name and the detail screen gets a null title.
     */
    HashMap<String, String> termTitleMap = new HashMap<>();

    public TermsAdapter(Activity activity, List<LegalTerm> listItem) {
        this.activity=activity;
        resource = R.layout.item_term;
        this.listItem=listItem;
        inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        termTitleMap.put("toolow_terms_of_use", "MealSavvy Terms of Use");
        termTitleMap.put("toolow_privacy_policy", "TOOLOW Privacy Policy");
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    public void updateList(ArrayList<LegalTerm> listItem) {
        this.listItem=listItem;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View vi=view;
        ViewHolder holder;

        final LegalTerm item = listItem.get(position);
        // A null view means there is no row to recycle, so a new row is inflated and its child
        // lookups are cached in the tag. Recycled rows read the holder back instead.
        if(view==null) {
            vi = inflater.inflate(resource,null);
            holder = new ViewHolder();
            holder.tvTermName = vi.findViewById(R.id.tvTermName);
            holder.ivTermDetail = vi.findViewById(R.id.ivTermDetail);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.tvTermName.setText(termTitleMap.get(item.legal_term_id));
        ((View)holder.ivTermDetail.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TermDetailActivity.class);
                intent.putExtra(TermDetailActivity.TERM_TITLE, termTitleMap.get(item.legal_term_id));
                IntentHelper.putObjectToIntent(intent, TermDetailActivity.TERM, item, LegalTerm.class);
                activity.startActivity(intent);
            }
        });
        return vi;
    }

    private class ViewHolder{
        LinearLayout root;
        TextView tvTermName;
        ImageView ivTermDetail;
    }

}
