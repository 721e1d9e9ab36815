/*
 * Feeds the category bar's RecyclerView from a list of Categories, inflating category_item rows
 * and showing each name. A tap hands control back to the hosting FavActivity: the first entry
 * reloads every favorite, while any other sets the activity's cat_no and reloads just that
 * category.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The category bar. Position 0, "All favorites", shows every favorite; position p shows the
 * favorites of cat_name[p - 1].
 */
public class DataAdapter2 extends RecyclerView.Adapter<DataAdapter2.ViewHolder> {

    Context context;
    ArrayList<Categories> categories;

    public DataAdapter2(Context context, ArrayList<Categories> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.category_name.setText(categories.get(position).getCategory_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks only work when the adapter was built with a FavActivity as its context;
                // any other context fails this cast.
                FavActivity activity = (FavActivity) context;
                // The holder's position is read at click time rather than the bound one, so it
                // stays right if items move after binding.
                int p = holder.getAdapterPosition();
                if (p == 0) {
                    activity.loadJSONFromAsset();
                } else {
                    activity.cat_no = p - 1;
                    activity.loadSpeceficJSONFromAsset();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_name;

        public ViewHolder(View view) {
            super(view);
            category_name = (TextView) view.findViewById(R.id.category_name);
        }
    }
}
