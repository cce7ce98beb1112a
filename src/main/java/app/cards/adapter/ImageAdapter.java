/*
 * Backs a spinner of the card pictures: the owner sets the images list, and each item view decodes
 * its picture from the app's assets every time it is shown.
 */
package app.cards.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvator.idcardswallet.R;

import app.auth.model.PreferenceEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over the CardImage rows: each item shows the picture its imagePath names in the
 * assets.
 */
public class ImageAdapter extends BaseAdapter {
    public Activity activity;
    public List<PreferenceEntry> images = new ArrayList<>();

    public ImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public PreferenceEntry getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id, not the position, so the spinner's selected item id is the CardImage id.
        return images.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses an old item view when the spinner offers one and inflates only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.image_spinner_item, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.spinner_item_image);
        try {
            imageView.setImageBitmap(BitmapFactory.decodeStream(activity.getAssets().open(images.get(position).imagePath)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
