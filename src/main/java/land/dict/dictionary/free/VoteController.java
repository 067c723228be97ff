/*
 * Fetches and submits article votes through the URLs in the string resources, and keeps the karma
 * label and the two vote buttons in step with the results. FetchVoteTask and SubmitVoteTask call
 * fetchKarma and submitVote on a background thread, then post runnables that read karma, voteValue
 * and pendingVote and call the update methods on the UI thread. Each response is an XML string
 * whose fields are cut out with regular expressions.
 */
package land.dict.dictionary.free;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class VoteController {

    MyApplication application;
    /**
     * Left null by the constructor; it must be assigned before fetchKarma runs, since the reset is
     * posted through it.
     */
    Activity activity;

    UserSession user;

    /**
     * Id of the article voted on, also left null by the constructor and URL-encoded into both
     * requests.
     */
    String articleId;

    WebView webView;

    ThemeHelper themeHelper;
    ArticleLayout articleLayout;

    /**
     * The karma label and both buttons are not set by the constructor and must be assigned before
     * any vote runnable runs.
     */
    TextView karmaView;
    ImageButton upButton;
    ImageButton downButton;

    Integer karma = 0;
    /**
     * The user's existing vote as last fetched: positive, negative, or 0 for none and after any
     * failed fetch.
     */
    Integer voteValue = 0;
    /**
     * Vote to send; SubmitVoteTask adds it to karma only after the server accepts it, and 0 means
     * there is nothing to send.
     */
    Integer pendingVote = 0;

    /**
     * Message text from the last refused vote, reset to empty before each submission's response is
     * read.
     */
    String voteMessage = "";

    FetchVoteTask fetchTask;
    SubmitVoteTask voteTask;

    public VoteController(MyApplication application, ThemeHelper themeHelper, UserSession user, ArticleLayout articleLayout){
        this.application = application;
        this.user = user;

        this.fetchTask = new FetchVoteTask(this);
        this.voteTask = new SubmitVoteTask(this);

        this.themeHelper = themeHelper;
        this.articleLayout = articleLayout;
    }

    /***** data fetchers *****/
    final Boolean fetchKarma(){
        // Runs off the UI thread, so the display reset is posted through activity. Returns true
        // only for response code 1; every other outcome, including a network or parse exception,
        // sets karma and voteValue to 0 and returns false.
        Boolean didSucceed = false;

        String encodedId = Uri.encode(articleId);
        String fetchVoteUrl = application.getString(R.string.urlgetvoteforarticle)
                .concat("&id=")
                .concat(encodedId)
                .concat("&username=")
                .concat(Uri.encode(user.username))
                .concat("&hash=")
                .concat(Uri.encode(user.hash));

        //reset the display
        activity.runOnUiThread(new ResetVoteRunnable(this));

        try{
            String xmlStr = new NetworkHelper().fetchText(fetchVoteUrl);

            // A response counts only if it is non-empty and holds both the XML declaration and a
            // closing result tag.
            if(!xmlStr.equals("")
                    && xmlStr.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                    && xmlStr.contains("</result>")){

                // Each field is cut out by deleting everything up to its opening tag and
                // everything from its closing tag:
                // "<result><code>1</code><karma>5</karma></result>" gives "1" for code and "5" for
                // karma. Non-numeric text makes parseInt throw, which ends in the catch below.
                Integer code = Integer.parseInt(xmlStr.replaceAll("(.*?)<code>", "").replaceAll("</code>(.*)", ""));

                if(code.equals(1)){
                    karma = Integer.parseInt(xmlStr.replaceAll("(.*?)<karma>", "").replaceAll("</karma>(.*)", ""));
                    // voteValue is read only when both a vote tag and a votevalue tag appear;
                    // otherwise it is 0.
                    if(xmlStr.contains("<vote>")){
                        if(xmlStr.contains("<votevalue>")){
                            voteValue = Integer.parseInt(xmlStr.replaceAll("(.*?)<votevalue>", "").replaceAll("</votevalue>(.*)", ""));
                        }
                        else{
                            voteValue = 0;
                        }
                    }
                    else{
                        voteValue = 0;
                    }
                    didSucceed = true;
                }
                else{
                    voteValue = 0;
                    karma = 0;
                }
            }
            else{
                voteValue = 0;
                karma = 0;
            }
        }
        catch(Exception e){
            voteValue = 0;
            karma = 0;
        }
        return didSucceed;
    }

    final Boolean submitVote(){
        Boolean didSucceed = false;
        // With pendingVote 0 it returns false at once and sends nothing.
        if(pendingVote == 0){
            return false;
        }
        else{
            String encodedArticleId = Uri.encode(articleId);

            String voteUrl = application.getString(R.string.urlvoteforarticle)
                    .concat("&type=article")
                    .concat("&id=")
                    .concat(encodedArticleId)
                    .concat("&vote=")
                    .concat(pendingVote.toString()
                            .concat("&username=")
                            .concat(Uri.encode(user.username))
                            .concat("&hash=")
                            .concat(Uri.encode(user.hash)));

            String xmlStr = new NetworkHelper().fetchText(voteUrl);

            voteMessage = "";

            try{
                // Returns true only for response code 1; any other code also stores the message
                // tag's text in voteMessage for the error display.
                if(!xmlStr.equals("") && xmlStr.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>") && xmlStr.contains("</result>")){
                    Integer code = Integer.parseInt(xmlStr.replaceAll("(.*?)<code>", "").replaceAll("</code>(.*)", ""));
                    if(code.equals(1)){
                        //success
                        didSucceed = true;
                    }
                    else{
                        voteMessage = xmlStr.replaceAll("(.*?)<message>", "").replaceAll("</message>(.*)", "");
                        didSucceed = false;
                    }
                }
                else{
                    didSucceed = false;
                }
            }
            catch(Exception e){
                didSucceed = false;
            }
        }
        return didSucceed;
    }

    public void updateKarmaText(){
        if(karma > 0){
            karmaView.setText("+".concat(karma.toString()));
        }
        else if(karma < 0){
            Integer absKarma = Math.abs(karma);
            karmaView.setText("\u2013".concat(absKarma.toString()));
        }
        else{
            karmaView.setText(karma.toString());
        }
    }

    public void updateUpButton(Boolean enabled, Boolean makeVisible){

        //update up button visibility
        if(makeVisible){
            upButton.setVisibility(View.VISIBLE);
        }
        else{
            upButton.setVisibility(View.GONE);
        }

        //update up button
        if(enabled){
            upButton.setVisibility(View.VISIBLE);
            if(themeHelper.darkTheme){
                upButton.setImageResource(R.drawable.ic_add_white_36dp);
            }
            else{
                upButton.setImageResource(R.drawable.ic_add_black_36dp);
            }
            upButton.setEnabled(true);
        }
        else{
            // A disabled button gets the grey icon; an enabled one gets the white or black icon
            // for the theme.
            upButton.setImageResource(R.drawable.ic_add_grey_36dp);
            upButton.setEnabled(false);
        }
    }

    public void updateDownButton(Boolean enabled, Boolean makeVisible){

        //update down button visiblity
        if(makeVisible){
            downButton.setVisibility(View.VISIBLE);
        }
        else{
            downButton.setVisibility(View.GONE);
        }

        //update down button
        if(enabled){
            if(themeHelper.darkTheme){
                downButton.setImageResource(R.drawable.ic_remove_white_36dp);
            }
            else{
                downButton.setImageResource(R.drawable.ic_remove_black_36dp);
            }
            downButton.setEnabled(true);
        }
        else{
            downButton.setImageResource(R.drawable.ic_remove_grey_36dp);
            downButton.setEnabled(false);
        }
    }
}
