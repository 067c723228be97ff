/*
 * Draws the rows of the side menu's breadcrumb list. Each row is a freshly inflated
 * side_menu_list_item whose title, background and trailing icon come from the owning SideMenu's
 * parallel lists at the same position. The font size, typeface and colors are read from the
 * activity's settings and theme helper on every call, so a change shows on the next redraw. The
 * badge and karma views in the shared row layout are always hidden here.
 */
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
public class BreadcrumbAdapter extends ArrayAdapter {

    final SideMenu owner;

    public BreadcrumbAdapter(SideMenu owner, Context context, int resource, ArrayList items){
        super(context, resource, items);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater comes from the owner's activity, not from the context given to super, so
        // rows follow that activity's theme.
        LayoutInflater inflater = owner.activity.getLayoutInflater();
        // A new row is inflated on every call and convertView is ignored, so no recycled row
        // carries old badge, icon or background state.
        convertView = inflater.inflate(R.layout.side_menu_list_item, parent, false);
        // The row layout is shared with other side menu lists, so its badge and karma views are
        // hidden for breadcrumb rows.
        TextView badgeTextView = (TextView)convertView.findViewById(R.id.siderow_badgeTextView);
        badgeTextView.setVisibility(View.GONE);
        TextView karmaTextView = (TextView)convertView.findViewById(R.id.siderow_karmaTextView);
        karmaTextView.setVisibility(View.GONE);
        TextView rowTextView = (TextView) convertView.findViewById(R.id.siderow_rowTextView);
        rowTextView.setText(owner.titles.get(position));
        // The size comes straight from settings and is applied in scaled pixels, the unit
        // setTextSize(float) uses.
        rowTextView.setTextSize(owner.activity.settings.fontSize);
        // Unboxing: a null entry throws NullPointerException.
        boolean clickable = owner.clickableFlags.get(position);
        // Both branches set the same text color; only the background differs.
        if(clickable){
            rowTextView.setTextColor(owner.activity.getResources().getColor(owner.activity.themeHelper.textColor));
            rowTextView.setBackgroundResource(owner.activity.themeHelper.highlightBackground);
        }else{
            rowTextView.setTextColor(owner.activity.getResources().getColor(owner.activity.themeHelper.textColor));
            rowTextView.setBackgroundResource(owner.activity.themeHelper.rowBackground);
        }
        // With useEmbeddedFont set, customTypeface must already be loaded, or the row falls back
        // to whatever setTypeface does with null.
        if(owner.activity.settings.useEmbeddedFont){
            rowTextView.setTypeface(owner.activity.customTypeface);
        }else{
            rowTextView.setTypeface(Typeface.DEFAULT);
        }

        // Like clickableFlags, a null entry here throws on unboxing; caseFlags decides the icon,
        // while clickableFlags decides the background.
        boolean hasCase = owner.caseFlags.get(position);
        if(hasCase){
            // Row 0 gets the search icon and other flagged rows get a chevron. The dark theme uses
            // the white variants.
            if(position==0){
                if(owner.activity.themeHelper.darkTheme){
                    rowTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_search_white_24dp, 0);
                }else{
                    rowTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_search_black_24dp, 0);
                }
            }else{
                if(owner.activity.themeHelper.darkTheme){
                    rowTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_chevron_right_white_24dp, 0);
                }else{
                    rowTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_chevron_right_black_24dp, 0);
                }
            }
            // The padding is in pixels.
            rowTextView.setCompoundDrawablePadding(4);
        }else{
            // Drawables are cleared explicitly for unflagged rows.
            rowTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
        }

        // The returned row is always the new inflated view, never the one passed in.
        return convertView;

    }
}
