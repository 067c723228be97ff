/*
 * Sends the pending vote off the UI thread. On success it adds pendingVote to karma before posting
 * VoteSubmittedRunnable, so the redrawn count already includes the vote; on failure it posts
 * VotingErrorNotifier. Offline, nothing is sent or shown.
 */
package land.dict.dictionary.free;

import android.os.AsyncTask;

// submit vote task
class SubmitVoteTask extends AsyncTask {

    final VoteController owner;

    SubmitVoteTask(VoteController controller) {owner = controller;}

    @Override
    protected Object doInBackground(Object[] params) {
        Boolean voteSubmitted = false;
        if(owner.application.mainActivity.networkHelper.isOnline(owner.application)){
            voteSubmitted = owner.submitVote();
            if(voteSubmitted){
                owner.karma += owner.pendingVote;
                owner.activity.runOnUiThread(new VoteSubmittedRunnable(this));
            }
            else{
                //show error
                owner.activity.runOnUiThread(new VotingErrorNotifier(this));
            }
        }
        return null;
    }
}
