/*
 * Splits an '&'-separated list of name=value pairs, such as an alert message from a web page, into
 * public fields for the names it knows.
 */
package land.dict.dictionary.free;

import android.text.TextUtils;

import java.util.ArrayList;

public class ParsedMessage 
{
	public String action = "";
	public String message = "";
	public String username = ""; 
	public String email = ""; 
	public String hash = ""; 
	public Integer status = -1;
	
	ArrayList names;
	ArrayList values;

	/**
	 * Each call starts fresh lists, and every pair is kept in order in names and values. A pair
	 * with no '=' gets an empty value, and values are used as they are, without percent-decoding.
	 * "action=login&status=1" sets action to "login" and status to 1.
	 */
	public void parse(String s)
	{
	    names = new ArrayList();
	    values = new ArrayList();

		TextUtils.SimpleStringSplitter  splitter =  new TextUtils.SimpleStringSplitter('&');
	    splitter.setString(s);
	    while (splitter.hasNext())
	    {
	    	TextUtils.SimpleStringSplitter  pairSplitter =  new TextUtils.SimpleStringSplitter('=');
	        String pair = splitter.next();
	        pairSplitter.setString(pair);
	        String name = "";
	        String value = "";
	        if (pairSplitter.hasNext())
	        {
				name = pairSplitter.next();
	        }
			// the value is the rest after the first '=', so a value may hold '=' itself
			if (pairSplitter.hasNext())
			{
				value = pair.substring(name.length() + 1);
			}
	        
	        names.add(name);
	        values.add(value);
	        
	        if (name.equals("action")) action = value;
	        if (name.equals("message")) message = value;
	        if (name.equals("username")) username = value;
	        if (name.equals("email")) email = value;
	        if (name.equals("hash")) hash = value;
	        // Only "0", "1" or "2" change status; anything else leaves the earlier value, which is
	        // -1 at first.
	        if (name.equals("status")) 	
	        {
	        	if (value.equals("0")) status = 0;
	        	if (value.equals("1")) status = 1;
	        	if (value.equals("2")) status = 2;
	        }
			        
	    }

	}	
	
}
