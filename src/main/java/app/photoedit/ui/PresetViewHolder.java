package app.photoedit.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmevik.camera.edit.view.VLSeekBar;
import com.valmevik.camera.edit.view.preset.ImageItemRecyclerView;

/** ViewHolder with two labels, an image item list and a seek bar. */
public final class PresetViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves these views unset. They must be assigned before the holder is bound.
     */
    public VLSeekBar seekBar;
    public ImageItemRecyclerView itemList;
    public TextView title;
    public TextView subtitle;
    public PresetViewHolder(View view) { super(view); }
}
