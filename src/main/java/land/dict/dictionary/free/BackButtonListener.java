/*
 * Moves the signup web view back one page, but only when it has history; otherwise a click does
 * nothing.
 */
package land.dict.dictionary.free;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final SignupFragment fragment;
    BackButtonListener(SignupFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if(this.fragment.webView.canGoBack()){
            this.fragment.webView.goBack();
        }
    }
}
