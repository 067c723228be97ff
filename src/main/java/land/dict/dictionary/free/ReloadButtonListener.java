/*
 * Reloads the current page in the signup web view on each click, whatever page it is showing.
 */
package land.dict.dictionary.free;

import android.view.View;

class ReloadButtonListener implements View.OnClickListener {
    final SignupFragment fragment;
    ReloadButtonListener(SignupFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        this.fragment.webView.reload();
    }
}
