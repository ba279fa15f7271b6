/*
 * Lists font choices. Each row previews ServiceUtils.fontFiles[i], loaded from the assets "font/"
 * folder, using either the caller's text or the digits 0–9, and shows a 1-based row number. The
 * row at selectedIndex gets a filled heart. Tapping a heart saves that row's font data to
 * preferences, rebinds the list and closes FontStyleActivity if it is open. The row count comes
 * from ids, but font data is indexed by position in ServiceUtils' arrays, so those arrays need at
 * least ids.length entries.
 */
package com.almefen.screen.lockunlock.speak.lockscreen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.almefen.screen.lockunlock.speak.lockscreen.R;
import com.almefen.screen.lockunlock.speak.lockscreen.activity.FontStyleActivity;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.PrefsHelper;
import com.almefen.screen.lockunlock.speak.lockscreen.utils.ServiceUtils;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontStyleViewHolder> {
    /**
     * Static and shared by every instance. It is read at bind time, so a change only appears after
     * the rows are rebound.
     */
    public static boolean showNumberLayout = true;
    /**
     * Overwritten on every bind, so it holds the most recently bound position, not the liked one.
     */
    int selectedPosition;
    Context context;
    String[][] fontData;
    String[] ids;
    String text;
    int style;
    /**
     * Index of the liked row. It starts from the constructor argument and changes when a heart is
     * tapped.
     */
    private int selectedIndex;

    public FontStyleAdapter(Context context, String[] ids,String[][] fontData, String text, int style,int selectedIndex) {
        this.context = context;
        this.ids=ids;
        this.fontData = fontData;
        this.text = text;
        this.style = style;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public FontStyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontStyleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_view_raw, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FontStyleViewHolder fontStyleViewHolder, int i) {
         if (showNumberLayout) {
            fontStyleViewHolder.numberLayout.setVisibility(View.VISIBLE);
        } else {
            fontStyleViewHolder.numberLayout.setVisibility(View.GONE);
        }

        // The same selectedIndex is written to the "pos" preference on every bind.
        PrefsHelper.putInt(context, "pos", selectedIndex);
        if (selectedIndex == i) {
            fontStyleViewHolder.likeIcon.setImageResource(R.drawable.fill);
            fontStyleViewHolder.likeIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        } else {
            fontStyleViewHolder.likeIcon.setImageResource(R.drawable.ic_like);
            fontStyleViewHolder.likeIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        }
        selectedPosition = i;

        // Custom text is used only when it is neither a single space nor empty. A null text would
        // throw a NullPointerException here.
        if (!text.equalsIgnoreCase(" ") && !text.isEmpty()) {
            fontStyleViewHolder.fontPreview.setText(text);
            // Typeface.createFromAsset throws if "font/<name>" is not in the app's assets.
            String sa = ServiceUtils.fontFiles[i];
            Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "font/" + sa);
            fontStyleViewHolder.fontPreview.setTypeface(createFromAsset);
        }
        else{
            // Without custom text, preview the font with digits
            fontStyleViewHolder.fontPreview.setText("0123456789");
            String sa = ServiceUtils.fontFiles[i];
            Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "font/" + sa);
            fontStyleViewHolder.fontPreview.setTypeface(createFromAsset);
        }
        // The expression evaluates left to right, so i+1 is added as a number before becoming a
        // string; position 0 shows "1".
        fontStyleViewHolder.numberText.setText(i+1+"");
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }

    @Override
    public long getItemId(int i) {
        // Each id must be a numeric string, or Long.parseLong throws NumberFormatException.
        return Long.parseLong(ids[i]);
    }

    public class FontStyleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView fontPreview;
        ImageView likeIcon;
        ImageView numBorder;
        ImageView mainBorder;
        TextView numberText;
        LinearLayout numberLayout;

        public FontStyleViewHolder(View view) {
            super(view);
            fontPreview = (TextView) view.findViewById(R.id.textView);
            likeIcon = (ImageView) view.findViewById(R.id.img_un_fav);
            numBorder = (ImageView) view.findViewById(R.id.num_boarder);
            mainBorder = (ImageView) view.findViewById(R.id.main_boarder);
            numberText = (TextView) view.findViewById(R.id.number);
            numberLayout = (LinearLayout) view.findViewById(R.id.numberlayout);

            likeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.img_un_fav){
                selectedIndex=getAdapterPosition();
                // The ServiceUtils.fontNumbers row at the tapped position is serialized to a JSON
                // array string with Gson and saved under "number". "position" and "fontStyle2"
                // store the index and the font file name.
                String fontNumberString = new Gson().toJson(ServiceUtils.fontNumbers[selectedIndex]);
                Log.e("like_position", ServiceUtils.fontNumbers[selectedIndex][0] + " <- like_position -> " + selectedIndex);
                PrefsHelper.putString(context, "number", fontNumberString);
                PrefsHelper.putInt(context, "position", selectedIndex);
                PrefsHelper.putString(context, "fontStyle2", ServiceUtils.fontFiles[selectedIndex]);
                // Rebinds every row so the filled heart moves to the newly liked row.
                notifyDataSetChanged();
                // FontStyleActivity's static instance is used to close that screen once the choice
                // is saved.
                if(FontStyleActivity.instance!=null)
                    FontStyleActivity.instance.finish();
            }
        }
    }
}
