/*
 * Drives the dashboard's category grid. The dashboard sets the categories list, while the
 * constructor subscribes to the activity's picture list so that rows are rebound when the
 * CardImage rows arrive. Each bound row looks up its picture by the category's imageId and decodes
 * it from the assets. A tap records the category id in AppState before opening CardsListActivity.
 */
package app.cards.adapter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvator.idcardswallet.Activities.CardsList.CardsListActivity;
import com.jalvator.idcardswallet.Activities.Dashboard.CardsDashboardActivity;
import com.jalvator.idcardswallet.R;

import app.auth.model.PreferenceEntry;
import app.auth.model.SavedAnswer;
import app.wallet.main.state.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows each category with its picture on the dashboard grid. A tap opens the cards of that
 * category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    public CardsDashboardActivity activity;
    public List<SavedAnswer> categories = new ArrayList<>();
    /**
     * The CardImage rows; a category's imageId is the id of one of them.
     */
    public List<PreferenceEntry> images = new ArrayList<>();

    public CategoryAdapter(CardsDashboardActivity activity) {
        this.activity = activity;
        // Needs activity.imageViewModel to exist before the adapter is built; the activity is the
        // lifecycle owner, so updates stop once it is destroyed.
        activity.imageViewModel.images.observe(activity, new Observer<List<PreferenceEntry>>() {
            @Override
            public void onChanged(List<PreferenceEntry> entries) {
                // The list is taken as handed over, and all rows are rebound because any category
                // may now find its picture.
                images = entries;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.category_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        final SavedAnswer category = categories.get(position);
        holder.name.setText(category.name);
        // Cleared first because a recycled holder still shows the previous row's picture; with no
        // matching id or a failed read the cell stays blank.
        holder.image.setImageDrawable(null);
        for (PreferenceEntry image : images) {
            // Scans every row; if several share the id, the last one decoded stays shown.
            if (image.id == category.imageId) {
                try {
                    holder.image.setImageBitmap(BitmapFactory.decodeStream(activity.getAssets().open(image.imagePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.selectedCategoryId = category.id;
                activity.startActivity(new Intent(activity, CardsListActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class CategoryHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        public CategoryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.category_item_image);
            name = itemView.findViewById(R.id.category_item_name);
        }
    }
}
