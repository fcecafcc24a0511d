/*
 * Supplies the help screen's pages, using the same four drawables and view_guide layout as
 * GuideAdapter. Views are recycled through a HelpViewHolder kept as each view's tag, and the
 * bottom bar appears only on the last page. There its button runs HelpGuideFinishListener, which
 * closes the help activity instead of opening another screen.
 */
package com.obnevan.picture.modules.setting.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnevan.picture.R;
import com.obnevan.picture.fileutil.DeviceUtil;

public class HelpGuideAdapter extends BaseAdapter {
    final QCPictureHelpActivity activity;
    /**
     * Page order and count come from this array; getCount returns its length, so the last entry
     * decides which page carries the button.
     */
    private final int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
    private LayoutInflater inflater;

    public HelpGuideAdapter(QCPictureHelpActivity context, Context ctx) {
        activity = context;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public Object getItem(int pos) {
        // Items are just their positions; the adapter holds no data beyond the image array.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        HelpViewHolder holder;
        // With no view to reuse, a page is inflated and its holder filled; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            holder = new HelpViewHolder(activity);
            convertView = inflater.inflate(R.layout.view_guide, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivGuide);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.llUse);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The margin is an eighth of the screen's longer side minus 10; with 1920 it is 1920 /
            // 8 - 10 = 230, which is 10 less than GuideAdapter's 240.
            layoutParams.bottomMargin = (DeviceUtil.getScreenMaxSide() / 8) - 10;
            holder.bottomLayout.setLayoutParams(layoutParams);
            holder.useButton = (Button) convertView.findViewById(R.id.btnUse);
            convertView.setTag(holder);
        } else {
            holder = (HelpViewHolder) convertView.getTag();
        }
        holder.image.setImageResource(guideImages[pos]);
        // Only position 3 of four shows the bar; both branches set it because a recycled view may
        // have been the last page.
        if (pos == getCount() - 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, independent of the position.
        holder.useButton.setOnClickListener(new HelpGuideFinishListener(this));
        return convertView;
    }
}
