/*
 * Measures a line as the sum of its words' character counts, without the spaces between them; an
 * empty list gives 0.
 */
package com.ixdalio.horoscopepremium.sharing.image_generator;

import java.util.List;

public class ComputerLineLengthByWordsTotalLength implements ComputerLineLength {
    @Override
    public int computeLength(List<String> line) {
        int len=0;
        for (String word : line) {
            len += word.length();
        }
        return len;
    }
}
