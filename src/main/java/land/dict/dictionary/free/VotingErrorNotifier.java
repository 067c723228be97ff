/*
 * Shows the voting error toast. When voteMessage on the owning task's owner is non-empty, it is
 * appended after a colon and the toast is shown long; otherwise the bare text is shown briefly.
 */
package land.dict.dictionary.free;

import android.widget.Toast;

class VotingErrorNotifier implements Runnable
{
    final SubmitVoteTask owner;

    VotingErrorNotifier(SubmitVoteTask owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        if (!owner.owner.voteMessage.equals(""))
        {
            Toast.makeText(owner.owner.activity, owner.owner.activity.getText(R.string.votingerror) + ": " + owner.owner.voteMessage, Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(owner.owner.activity, owner.owner.activity.getText(R.string.votingerror), Toast.LENGTH_SHORT).show();
        }
    }
}
