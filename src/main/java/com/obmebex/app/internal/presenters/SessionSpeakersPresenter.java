/*
 * Turns a speaker list into one string of names, joined with "/" by present or with ", " by
 * presentSimplified. Both build the string with Arrays.toString and strip its brackets. For
 * speakers A and B, the results are "A/B" and "A, B". An empty list gives an empty string.
 */
package com.obmebex.app.internal.presenters;

import com.obmebex.app.values.Speaker;

import java.util.Arrays;
import java.util.List;

public class SessionSpeakersPresenter {

    public static String present(String speakerNames, List<Speaker> speakersList) {
        String[] namesArray = extractNames(speakersList);
        // Join with "/" and strip the brackets added by Arrays.toString
        return "" + Arrays.toString(namesArray).replaceAll(", ", "/").replaceAll("(^\\[)|(\\]$)", "");
    }

    public static String presentSimplified(List<Speaker> speakersList) {
        String[] namesArray = extractNames(speakersList);
        return Arrays.toString(namesArray).replaceAll("(^\\[)|(\\]$)", "");
    }

    private static String[] extractNames(List<Speaker> speakersList) {
        // A null name ends up as the text "null" in the output.
        String[] namesArray = new String[speakersList.size()];
        for (int i = 0; i < namesArray.length; i++) {
            namesArray[i] = speakersList.get(i).name;
        }
        return namesArray;
    }
}
