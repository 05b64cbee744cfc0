/*
 * Turns literal text codes in chat text into inline images. Each code is compiled as a quoted
 * pattern and paired with a drawable resource id in the shared emojiPatterns map, which the static
 * block fills once when the class loads. replaceEmojis scans a Spannable pattern by pattern and
 * lays an ImageSpan over each match. toEmojiSpannable wraps any CharSequence and runs that scan,
 * while containsEmoji only tests whether some pattern occurs. Patterns are tried in HashMap
 * iteration order, not in registration order, which decides the outcome when two codes overlap.
 */
package com.torletor.free.fakechat.chat.media;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.torletor.free.fakechat.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiHelper {

    /**
     * Maps each literal-text pattern to the resource id handed to ImageSpan. Pattern does not
     * override equals, so registering the same text twice gives two separate keys rather than
     * replacing the first.
     */
    private static final Map<Pattern, Integer> emojiPatterns = new HashMap<Pattern, Integer>();

    /**
     * One shared factory, reused by every toEmojiSpannable call.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /**
     * Pattern.quote makes regex metacharacters match literally. Without it, a code such as ":)"
     * would fail to compile because ")" closes a group that was never opened.
     */
    private static void addEmojiPattern(Map<Pattern, Integer> emojiPatterns,String emojiText,int resourceId) {
        emojiPatterns.put(Pattern.compile(Pattern.quote(emojiText)), resourceId);
    }

    /**
     * Returns true when at least one ImageSpan was set. For each match, an earlier image that lies
     * wholly inside the match range is replaced. An image that reaches outside the range blocks
     * the match, so images never overlap. Example: a match at 3..5 replaces a span at 3..5 or
     * 4..5, but is skipped if a span covers 2..5.
     */
    public static boolean replaceEmojis(Context context, Spannable spannable) {
        boolean ret = false;
        for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                // getSpans returns every ImageSpan that intersects the match, including spans only
                // partly inside it, so the bounds test below separates spans to replace from spans
                // that block.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    ret = true;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the match from
                    // being drawn as part of the image.
                    spannable.setSpan(new ImageSpan(context, entry.getValue()),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ret;
    }

    /**
     * The boolean from replaceEmojis is ignored. The caller gets the new Spannable whether or not
     * any code was found.
     */
    public static Spannable toEmojiSpannable(Context context,
                                             CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        EmojiHelper.replaceEmojis(context, spannable);
        return spannable;
    }

    /**
     * A plain text test that ignores any spans. It stops at the first pattern that finds a match.
     */
    public static boolean containsEmoji(String text) {
        boolean ret = false;
        for (Map.Entry<Pattern, Integer> entry : emojiPatterns.entrySet()) {
            if (entry.getKey().matcher(text).find()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Each call registers one text code with the drawable resource id that replaceEmojis
        // places over it.
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558410);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558421);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558432);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558443);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558445);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558446);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558447);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558448);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558449);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558411);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558412);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558413);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558414);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558415);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558416);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558417);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558418);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558419);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558420);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558422);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558423);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558424);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558425);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558426);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558427);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558428);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558429);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558430);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558431);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558433);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558434);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558435);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558436);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558437);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558438);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558439);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558440);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558441);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558442);
        addEmojiPattern(emojiPatterns, StringDecoder.decode(""), 2131558444);
    }

}
