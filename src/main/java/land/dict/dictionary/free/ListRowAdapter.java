/*
 * Builds each row of a list screen, taking the label text and id from listLayout rather than the
 * adapter's items, and styles it from the activity's settings and theme. Android recycles row
 * views through convertView, so every property is set in both branches, and no highlight, font or
 * chevron carries over from the row that used the view before.
 */
package land.dict.dictionary.free;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

//Row Adapter
public class ListRowAdapter extends ArrayAdapter {

    ListLayout listLayout;
    MyApplication application;
    MainActivity activity;

    public ListRowAdapter(MyApplication application, MainActivity activity, ListLayout listLayout, int resourceId, ArrayList items) {
        super(application, resourceId, items);
        this.listLayout = listLayout;
        this.application = application;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled view is available, so a new row is inflated from
        // R.layout.row without attaching it to parent.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.row, parent, false);
        }

        TextView rowLabel = (TextView) convertView.findViewById(R.id.row_rowlabel);
        // position indexes listLayout.names and listLayout.ids, not the adapter's own list, so
        // both must be at least as long as the adapter's list.
        rowLabel.setText(listLayout.names.get(position));
        rowLabel.setTextSize(activity.settings.fontSize);

        // Only the row whose index equals listLayout.selectedPosition gets the highlight; a value
        // such as -1 that matches no index highlights nothing.
        if(position == listLayout.selectedPosition){
            rowLabel.setBackgroundResource(activity.themeHelper.highlightBackground);
        }
        else{
            rowLabel.setBackgroundResource(activity.themeHelper.rowBackground);
        }

        if(activity.settings.useEmbeddedFont){
            rowLabel.setTypeface(activity.customTypeface);
        }
        else{
            rowLabel.setTypeface(Typeface.DEFAULT);
        }

        rowLabel.setTextColor(application.getResources().getColor(activity.themeHelper.textColor));

        // Padding equals the font size, halved above 30: size 18 pads 18 on each side, size 40
        // pads 20, and size 30 itself still pads 30.
        Integer padding = Math.round(activity.settings.fontSize);

        if(activity.settings.fontSize > 30){
            padding = Math.round(activity.settings.fontSize / 2);
        }

        rowLabel.setPadding(padding, padding, padding, padding);

        // Only rows with an id above 100000000, the categories, get the chevron; the others clear
        // it so a recycled row loses it.
        if(listLayout.ids.get(position) > 100000000){
            if(activity.themeHelper.darkTheme){
                rowLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_white_24dp, 0);
            }
            else{
                rowLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_24dp, 0);
            }
            rowLabel.setCompoundDrawablePadding(3);
        }
        else{
            // Passing 0 for every side removes any drawable the recycled view still carries.
            rowLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return convertView;
    }
}
