/*
 * Loads an article's karma and the user's vote off the UI thread, then posts a UI update: offline
 * hides the vote controls, and a failed fetch leaves the reset state that fetchKarma already
 * posted.
 */
package land.dict.dictionary.free;

import android.os.AsyncTask;

// fetch task
class FetchVoteTask extends AsyncTask {

    final VoteController owner;

    FetchVoteTask(VoteController controller) {
        owner = controller;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        if(!owner.application.mainActivity.networkHelper.isOnline(owner.application)){
            owner.activity.runOnUiThread(new HideVoteRunnable(this));
        }
        else{
            if(owner.fetchKarma()){
                owner.activity.runOnUiThread(new UpdateVoteRunnable(this));
            }
        }
        return null;
    }
}
