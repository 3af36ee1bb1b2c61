package com.ixdalio.horoscopepremium.sharing.image_generator;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts each split where the prefix length from word 0 crosses mean, 2*mean, 3*mean..., on
 * whichever side of the crossing word lies closer.
 */
public class ComputerWordsIntoLinesByMeanProximity implements ComputerWordsIntoLinesWithMinimizingLength{

    @Override
    public List<Integer> computeIndexes(ArrayList<String> words, int linesNumber,
                                        ComputerLineLength computerLinesLength) {
        int totalPhraseLength = computerLinesLength.computeLength(words);
        int meanLineLength=(totalPhraseLength)/linesNumber;
        ArrayList<Integer> output = new ArrayList<>(0);
        int currentLineNumber=0;
        int henceTargetLengthOffset=2;//sliding offset
        int targetLength=meanLineLength;
        int i= 0;
        int prevLineLength=0;
        while (i<words.size()) {
            int initIndexForSublist=0;
            int folIndexForSublist=i+1;
            int lineLength = computerLinesLength.computeLength(new ArrayList<>(
                    words.subList(initIndexForSublist,folIndexForSublist)));
            if(  lineLength>targetLength){
                int distCurrentMeanLength = lineLength - targetLength ;
                int distPrevMeanLength = targetLength-prevLineLength;
                // For example, aa, bbb, c, dddd in two lines: mean 5, and "c" brings the prefix to
                // 6. That is 1 over against 0 short, so index 1 gives "aa bbb" / "c dddd".
                // The first word always stays on the first line.
                if (i > 0 && distCurrentMeanLength
                        > distPrevMeanLength) {
                    i--;
                    output.add(i);
                } else{
                    output.add(i);
                }
                currentLineNumber++;
                // At most linesNumber-1 splits are added, and fewer if later targets are never
                // passed.
                if(currentLineNumber>=linesNumber-1){
                    break;
                }

                targetLength =  (int) ((float) meanLineLength * henceTargetLengthOffset);
                henceTargetLengthOffset++;

            }
            prevLineLength=lineLength;
            // continue after the word just measured, even if the split was moved back
            i=folIndexForSublist;
        }

        return output;
    }

}
