package land.dict.dictionary.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Each row is drawn from the owner's parallel lists titles, clickableFlags and caseFlags by
 * position. The list given to super only sets the row count, so the owner's lists must be at least
 * that long or get(position) throws.
 */
public class SideMenuAdapter2 extends ArrayAdapter {

    final SideMenu owner;

    public SideMenuAdapter2(SideMenu owner,Context context, int sideMenuListItem, ArrayList list){
        super(context,sideMenuListItem,list);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = owner.activity.getLayoutInflater();
        // A new row is inflated on every call and convertView is ignored, so no recycled row
        // carries old badge, icon or background state.
        convertView = inflater.inflate(R.layout.side_menu_list_item, parent, false);
        TextView bt = (TextView)convertView.findViewById(R.id.siderow_badgeTextView);
        bt.setVisibility(View.GONE);
        TextView karma = (TextView)convertView.findViewById(R.id.siderow_karmaTextView);
        karma.setVisibility(View.GONE);
        TextView t= (TextView) convertView.findViewById(R.id.siderow_rowTextView);
        t.setText(owner.titles.get(position));
        t.setTextSize(owner.activity.settings.fontSize);
        // Unboxing cast: a null entry throws NullPointerException.
        boolean clickable =  (boolean)owner.clickableFlags.get(position);
        // Both branches set the same text color; only the background differs.
        if(clickable){
            t.setTextColor(owner.activity.getResources().getColor(owner.activity.themeHelper.textColor));
            t.setBackgroundResource(owner.activity.themeHelper.highlightBackground);
        }else{
            t.setTextColor(owner.activity.getResources().getColor(owner.activity.themeHelper.textColor));
            t.setBackgroundResource(owner.activity.themeHelper.rowBackground);
        }
        if(owner.activity.settings.useEmbeddedFont){
            t.setTypeface(owner.activity.customTypeface);
        }else{
            t.setTypeface(Typeface.DEFAULT);
        }

        boolean hasCase = (boolean)owner.caseFlags.get(position);
        if(hasCase){
            // Row 0 gets the search icon and other flagged rows get a chevron. The dark theme uses
            // the white variants.
            if(position==0){
                if(owner.activity.themeHelper.darkTheme){
                    t.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_search_white_24dp, 0);
                }else{
                    t.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_search_black_24dp, 0);
                }
            }else{
                if(owner.activity.themeHelper.darkTheme){
                    t.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_chevron_right_white_24dp, 0);
                }else{
                    t.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_chevron_right_black_24dp, 0);
                }
            }
            // The padding is in pixels.
            t.setCompoundDrawablePadding(4);
        }else{
            // Drawables are cleared explicitly for unflagged rows.
            t.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
        }

        return convertView;

    }
}
