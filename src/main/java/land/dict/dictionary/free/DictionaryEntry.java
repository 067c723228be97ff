/*
 * Loads one dictionary entry from the app's database and turns its stored description into a
 * themed HTML page. The constructor picks the loader by mode: mode 0 with an id above 100000000
 * runs loadEntryByName, which reads names only, and mode 3 runs loadEntry, which decodes the
 * description and calls buildHtml. buildHtml rewrites the stored markup, can add word links
 * through wrapWordLinks and toSearchKey, and reads colors and font size from the activity, so
 * activity must be set before any loading.
 */
package land.dict.dictionary.free;

import android.database.Cursor;
import android.os.Build;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class DictionaryEntry 
{
	/**
	 * Decoded text that buildHtml starts from; loading by name leaves it empty.
	 */
	String description = "";
	String html = "";
	String word = "";
	String caseWord = "";
	/**
	 * Comes from parentid when the row has that column, else from direction; buildHtml treats 1 as
	 * the first direction and anything else as the second.
	 */
	Integer direction = -1;
	Integer entryId = -1;
	String siteId = "";
	String extra = "";
	Integer mode = -1;
	
	MainActivity activity;
	MyApplication app;
	
	/**
	 * Stores app and activity first because the loaders read app.database and buildHtml reads the
	 * activity; any other mode, or mode 0 with a smaller id, loads nothing and keeps the defaults.
	 */
	public DictionaryEntry(Integer entryId, Integer mode, MyApplication app, MainActivity activity)
	{
		this.activity = activity;
		this.app = app;
		
		this.mode = mode;
		this.entryId = entryId;
		
		if (mode.equals(0) && entryId > 100000000)
		{
			loadEntryByName();
		}
		
		if (mode.equals(3))
		{
			loadEntry();
		}
	}	
	
	/**
	 * Any nine-character value is cut the same way, so "#FF336699" becomes "#336699", the
	 * six-digit form used in the CSS below.
	 */
	public String getResourceString(int key)
	{
		String result = activity.getResources().getString(key);
		
		// strip the alpha part of "#AARRGGBB" colors
		if (result.length() == 9)
			result = "#" + result.substring(3, result.length());
		
		return result;
	}	
   
    /**
     * Copies tags <...> and bracketed text [...] unchanged and splits the rest into tokens at
     * spaces, punctuation and line breaks. A token with at least two letters, digits, hyphens or
     * apostrophes is wrapped in a span whose onclick alerts its search key; entities like "&nbsp;"
     * and tokens holding '#' or '$' stay bare. For example "see cats." gives a span around "see "
     * keyed "see" and one around "cats." keyed "cats".
     */
    public String wrapWordLinks(String input)
    {
 
    	Boolean inTag = false;
    	Boolean inBrackets = false;
    	int startIndex = -1;
    	int endIndex = 2000;
    	
    	StringBuilder result = new StringBuilder(20000);
    	
    	// only the first part of the text, cut at a space, gets word links; with no space there,
    	// none does
    	if (input.length() > 2000)
    	{
    		// Scans back from index 2000 to the nearest space, so the cut never splits a word.
    		char next = input.charAt(2000);
    		int i = 2000;
    		while (next != ' ' && i > 0)
    		{
    			i--;
    			next = input.charAt(i);
    		}
    		endIndex = i;
    	} else
    	{
    		endIndex = input.length();
    	}
	       	
    	for(int i = 0; i < endIndex; i++)
        {
        	char c = input.charAt(i);
        	if (c=='[')
        		inBrackets = true;
        	if (c=='<')
        		inTag = true;
        
        	// A started token keeps going inside a tag or brackets, since the '<' or '[' that
        	// opened them is its delimiter.
        	if (((inTag == false) && (inBrackets == false)) || (startIndex >= 0))
        	{
        		if (startIndex == -1)
        		{
        			startIndex = i;
        		} else if ((c==' ') || (c==';') || (c=='.') || (c==',') ||
        			(c=='[') || (c=='<') || (c=='}') || (c=='{') ||
        			(c=='(') || (c==')') || (c=='|') || (c=='\\') ||
        			(c=='/') || (c=='=') || (c=='@') || (c=='$') ||
        			(c=='\n') || (c=='\r') || (i==endIndex-1))
        		{
        			StringBuilder buffer = new StringBuilder(50);
        			// An ordinary delimiter stays in the token; an opening '<' or '[' is left out
        			// here and copied by the passthrough below.
        			if ((inTag == false) && (inBrackets == false))
        			{
        				buffer.append(input.substring(startIndex,i+1));        	
        			}
        			else
        			{
        				buffer.append(input.substring(startIndex,i));
        			}
        		
        			if ((buffer.toString().startsWith("&")) && (buffer.toString().endsWith(";")))
        			{
        				result.append(buffer);     	        	      	        	
        			} else
        			{
        				if (buffer.toString().contains("#") || buffer.toString().contains("$"))
        				{
        					result.append(buffer);
        				} else
        				{
        					StringBuilder words = new StringBuilder(50);
        					int l = 0;          		
        					while (l <= buffer.length()-1)
        					{
        						char x = buffer.charAt(l);
        						if (Character.isLetter(x) || Character.isDigit(x) || (x=='-') || (x=='\''))
        							words.append(x);
        						l++;		
        					}           	        		
       	        	
        					if (words.length() > 1)
        						result.append("<span onclick='alert(\"" + toSearchKey(words.toString()) + "\");'>" + buffer + "</span>");
        					else result.append(buffer);
        				}
        			}
       	        
        			startIndex = -1;
        		}
        		if ((inTag == true) || (inBrackets == true))
        		{
        			result.append(c);
        		}
        	} else
        	{
        		result.append(c);
        	}
        	
        	if ((inTag == true) && (c == '>')) inTag = false;	
        	if ((inBrackets == true) && (c == ']')) inBrackets = false;
        }
    	
    	// a token that starts at the last character is still pending
    	if (startIndex >= 0) result.append(input.substring(startIndex, endIndex));
    	if (input.length() > endIndex) result.append(input.substring(endIndex));
        
    	return result.toString();
    }	

	/**
	 * Reads the row from app.database.entryById, decodes the description blob with
	 * ScrambledTextDecoder and builds the page; with no row it sets entryId to 0 and builds
	 * nothing. The cursor is closed either way.
	 */
	public void loadEntry()
	{
		Cursor wp = app.database.entryById(entryId, app);
		
		if (wp.moveToFirst())
		{
			int wordIndex = wp.getColumnIndex("word");	
			int caseWordIndex = wp.getColumnIndex("caseword");		
			int parentIdIndex = wp.getColumnIndex("parentid");	
			int directionIndex = wp.getColumnIndex("direction");	
			int descrBlobIndex = wp.getColumnIndex("descrblob");	
			int siteIdIndex = wp.getColumnIndex("siteid");							

			byte[] descr = wp.getBlob(descrBlobIndex);
			
			ScrambledTextDecoder decoder = new ScrambledTextDecoder();
			description = decoder.decode(descr);
			
			word = wp.getString(wordIndex);
			caseWord = wp.getString(caseWordIndex);
			
			// getColumnIndex gives -1 for a missing column, so parentid and siteid are optional
			// here.
			if (parentIdIndex > -1)
			  direction = wp.getInt(parentIdIndex);
			else direction = wp.getInt(directionIndex);
			
			siteId = "";
			if (siteIdIndex > -1) siteId = wp.getString(siteIdIndex);
			
			buildHtml();
		} else
		{
			entryId = 0;
		}
		
		wp.close();
		
	}
	
	/**
	 * Lowercases, splits accented letters into a base letter plus a combining mark with NFD, then
	 * drops the marks along with every other non-letter, so "Café-2" becomes "cafe".
	 */
	public String toSearchKey(String keyword)
    {
		final Pattern unaccent = Pattern.compile("[^\\p{L}]");    // keeps only letters of any language
		
    	String buffer = keyword.toLowerCase();  
        buffer = Normalizer.normalize(buffer, Normalizer.Form.NFD);
        buffer = unaccent.matcher(buffer).replaceAll("");	

    	return buffer;
    } 	    
	
	/**
	 * Reads the row from app.database.structureById and fills only word, caseWord, direction and
	 * siteId; no description is read and buildHtml is not called, so html stays empty. With no row
	 * it sets entryId to 0.
	 */
	public void loadEntryByName()
    {
		Cursor bp = app.database.structureById(entryId);				
		
		if (bp.moveToFirst())
		{

			int nameIndex = bp.getColumnIndex("name");	
			int caseNameIndex = bp.getColumnIndex("casename");		
			int parentIdIndex = bp.getColumnIndex("parentid");	
			int siteIdIndex = bp.getColumnIndex("siteid");
						
			word = bp.getString(nameIndex);
			caseWord = bp.getString(caseNameIndex);
			direction = bp.getInt(parentIdIndex);
			
			siteId = "";
			if (siteIdIndex > -1) siteId = bp.getString(siteIdIndex);
			
		} else
		{
			entryId = 0;
		}
		
		bp.close();
    }
		
	/**
	 * Order matters: custom tags become divs and spans first, the leading-heading check runs on
	 * that result, numbering is then wrapped in b1 to b3 tags, and word links are added last over
	 * the finished markup.
	 */
	public void buildHtml()
    {
		html = description;
		
		String bg = getResourceString(activity.themeHelper.backgroundRes);
		// Body text is six points under the setting and the direction label four points under
		// that: a setting of 18 gives 12pt and 8pt.
		Integer fsmaller = Math.round(activity.settings.fontSize - 6);
		String fontSize = fsmaller.toString();
		String fontSize2 = Integer.valueOf(fsmaller-4).toString();
		String textColor = getResourceString(activity.themeHelper.textColor);
		String style = "";
		style = style + " .t { color: " + getResourceString(activity.themeHelper.accentColor)  + "; }";
		style = style + " .tr { color: " + getResourceString(activity.themeHelper.accentColor) + "; }";
		style = style + " .trn { color: " + getResourceString(activity.themeHelper.accentColor) + "; }";

		style = style + " .synonims { color: " + getResourceString(activity.themeHelper.secondaryColor) + "; }";
	
		style = style + " .num { color: " + getResourceString(activity.themeHelper.numberColor) + "; }";
		style = style + " .descr { color: " + getResourceString(activity.themeHelper.textColor) + "; }";
		style = style + " .sppart { color: " + getResourceString(activity.themeHelper.accentColor) + "; }";
		style = style + " .addon { color: " + getResourceString(activity.themeHelper.secondaryColor) + "; }";
		
		style = style + " .b1 { color: " + getResourceString(activity.themeHelper.accentColor) + "; }";		             
		style = style + " .b2 { color: " + getResourceString(activity.themeHelper.secondaryColor) + "; }";
		style = style + " .b3 { color: " + getResourceString(activity.themeHelper.numberColor) + "; }";
		style = style + " .b4 { color: " + getResourceString(activity.themeHelper.exampleColor) + "; }";
		
		String head = "";
		
		if (activity.settings.useEmbeddedFont)
		{
			head =  "<head>" +
					"<style> " +
					"@font-face {" +
					" font-family: 'Unifont'; " + 
					" src: url('file:///android_asset/fonts/unifont-8.0.01.ttf');}" +      				    			        		    			
					" body { margin: 10px; font-family: 'Unifont'; color:" + textColor + "; font-size: " + fontSize + "pt; }" + style +
					"</style>"+
					"</head>";
		} else
		{
			head =  "<head>"   +
					"<style>" +    			      	    			        		    			
					"body { margin: 10px; color:" +getResourceString(activity.themeHelper.textColor) + "; font-size: " + fontSize + "pt; }" + style +
					"</style>"+
					"</head>";					
		}
		    			       		
        
		html = html.replaceAll("&amp;", "&");	
		
		if (activity.getString(R.string.linktofull).contains("caloriesrus") || activity.getString(R.string.linktofull).contains("dobavkirus"))

		{
			html = html.concat("<p>Информация предоставлена сайтом <a href=\"http://www.calorizator.ru\">Calorizator.ru</a></p><br>");
		}
		
		if (activity.getString(R.string.linktofull).contains("wikivoyage") || activity.getString(R.string.linktofull).contains("wikivoyage"))
		{
			html = html.concat("<p>Source: <a href=\"http://www.wikivoyage.org\">www.wikivoyage.org</a></p><br>");
		}		
		
		html = html.replaceAll("#tavtrn", getResourceString(activity.themeHelper.accentColor));
		html = html.replaceAll("#tavsp", getResourceString(activity.themeHelper.secondaryColor));
		
		// Image paths that start with the folder marker and a backslash are pointed at the images
		// folder under app.dbPath.
		html = html.replaceAll("(\\%\\%IMAGESFOLDER\\%\\%\\\\)", "file://" + activity.app.dbPath + "/images/");
		html = html.replaceAll("<sp>","<div class=\"sppart\">");
		html = html.replaceAll("</sp>","</div>");
		html = html.replaceAll("<cat>","<div class=\"b2\">");
		html = html.replaceAll("</cat>","</div>");

		// Neighbouring <m> items get a comma before they become spans: "<m>a</m> <m>b</m>" ends as
		// "<span>a</span>, <span>b</span>".
		html = html.replaceAll("</m>([\\s]*?)<m>","</m>, <m>");	
		html = html.replaceAll("<m>","<span>");				
		html = html.replaceAll("</m>","</span>");
		html = html.replaceAll("</span><span>","</span>, <span>");
		
		html = html.replaceAll("<ex>","<div class=\"b4\">");
		html = html.replaceAll("</ex>","</div>"); 
		
		html = html.replaceAll("<tr>","<div class=\"tr\">");
		html = html.replaceAll("</tr>","</div>");
		
		html = html.replaceAll("<syn>","<div class=\"synonims\">");
		html = html.replaceAll("</syn>","</div>"); 	
		
		html = html.replaceAll("<addon>","<div class=\"addon\">");
		html = html.replaceAll("</addon>","</div>"); 
		
									
			
		// Each pattern is anchored at the start and allows no '>' in the heading text; the copy h1
		// serves only for the comparison below.
		String h1 = html.replaceAll("^<h1>([^>]*?)</h1>", "");	
		h1 = h1.replaceAll("^<h2>([^>]*?)</h2>", "");
		h1 = h1.replaceAll("^<h3>([^>]*?)</h3>", "");	
		h1 = h1.replaceAll("^<h4>([^>]*?)</h4>", "");
		
		h1 = h1.replaceAll("^<H1>([^>]*?)</H1>", "");	
		h1 = h1.replaceAll("^<H2>([^>]*?)</H2>", "");
		h1 = h1.replaceAll("^<H3>([^>]*?)</H3>", "");	
		h1 = h1.replaceAll("^<H4>([^>]*?)</H4>", "");
		
		// the text already starts with its own heading, so no caption is added
		Boolean showCaption = true;
		if (!h1.equals(html)) showCaption = false;
		
		// "{abc}" anywhere, and "1. " or "1.2. " after a tag or at the start, become b1; "2) "
		// becomes b2 and a single letter like "a) " becomes b3. For example ">1. run" becomes
		// "><b1>1. </b1>run".
		html = html.replaceAll("(\\{[a-z]+\\})", "<b1>$1</b1>");
		html = html.replaceAll("([>]|^)([\\s]*)([0-9]+[\\.][\\s])","$1$2<b1>$3</b1>");
		html = html.replaceAll("([>]|^)([\\s]*)([0-9]+[\\.][0-9]+[\\.][\\s])","$1$2<b1>$3</b1>");
		html = html.replaceAll("([>]|^)([\\s]*)([0-9]+[\\)][\\s])","$1$2<b2>$3</b2>");
		html = html.replaceAll("([\\s]|[>]|^)([a-z])[\\)] ","$1<b3>$2)</b3> ");
		
		html = html.replaceAll("<b1>([^\\<\\>]*)</font>","<b1>$1</b1>");
		html = html.replaceAll("<b2>([^\\<\\>]*)</font>","<b2>$1</b2>");
		html = html.replaceAll("<b3>([^\\<\\>]*)</font>","<b3>$1</b3>");
		html = html.replaceAll("<b4>([^\\<\\>]*)</font>","<b4>$1</b4>");
		
		if ((activity.settings.contextWordSearch) && (activity.app.isReferenceBuild == false))
		{
			html = wrapWordLinks(html);			
		}
		
		String caseExtra = "";
		
		// Non-reference builds add the direction name in a smaller span colored by the theme.
		if (!app.isReferenceBuild)
		{
			String directionName;
			if (direction.equals(1)) directionName = activity.getString(R.string.direction1locale); else
				directionName = activity.getString(R.string.direction2locale);
			
			caseExtra = "&nbsp;<span style=\"color:" + getResourceString(activity.themeHelper.directionColor) + "; font-size: " + fontSize2 + "pt;\">(" + directionName + ")" + "</span>"; 		
		}

		String caption = "";
		if (showCaption) caption = "<h3>".concat(caseWord).concat(caseExtra).concat("</h3>");		
		
		// API level 15 and above get the theme background; older versions get a transparent one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			html = "<html>" + head + "<body bgcolor=\"" + bg + "\">" +     	      
					caption + html + "</body></html>";  
											 
		else html = "<html>" + head + "<body bgcolor=\"transparent\" style=\"background-color:transparent;\">" +     	      
				caption + html + "</body></html>";  
	}	

}
