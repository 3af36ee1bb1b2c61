/*
 * Chooses where to break a word list into lines by returning split indexes, each the last word of
 * a line.
 */
package com.ixdalio.horoscopepremium.sharing.image_generator;

import java.util.ArrayList;
import java.util.List;

public interface ComputerWordsIntoLinesWithMinimizingLength {
    public List<Integer> computeIndexes(ArrayList<String> words,int linesNumber,
                                ComputerLineLength computerLinesLength);
}
