/*
 * Finds the line breaks that make the longest line as short as possible by trying every split. A
 * chain of CombinationIterators, one per break, counts through increasing index tuples like an
 * odometer. Each tuple is measured by computeMaxLengthLineGivenSplitIndexes with the given
 * ComputerLineLength, and computeIndexes keeps the best one.
 */
package com.ixdalio.horoscopepremium.sharing.image_generator;

import java.util.ArrayList;
import java.util.List;

public class ComputerWordsIntoLinesByCombination implements ComputerWordsIntoLinesWithMinimizingLength {

    /**
     * Needs linesNumber of at least 2, since the last iterator is read at linesNumber-2. For aa,
     * bbb, c, dddd in 2 lines, breaks 0 to 3 give maxima 8, 5, 6 and 10, so [1] is returned.
     */
    @Override
    public List<Integer> computeIndexes(ArrayList<String> words, int linesNumber,
                                        ComputerLineLength computerLinesLength) {
        int wordsNumber= words.size();
        ArrayList<CombinationIterator> iterators = new ArrayList<>(0);
        ArrayList<Integer> output = new ArrayList<>(0);
        // Iterator i starts at index i, so the first tuple gives one word to each line before the
        // last, and output starts as that tuple.
        for (int i = 0; i < linesNumber-1; i++) {
            CombinationIterator prev = null;
            if(i>0){
                prev=iterators.get(i-1);
            }
            iterators.add(new CombinationIterator(i,prev));
            output.add(i);
        }

        // This is larger than any expected length, so the first tuple is always recorded; the
        // strict test below keeps the earliest of equal maxima.
        int minMaxLengthDetected=100000000;
        int currentMaxLineLength;
        while(true){
            currentMaxLineLength = computeMaxLengthLineGivenSplitIndexes(words,iterators,computerLinesLength);
            if(  minMaxLengthDetected >currentMaxLineLength ){
                for(int i=0;i<iterators.size();i++){
                    output.set(i,iterators.get(i).index);
                }
                minMaxLengthDetected=currentMaxLineLength;
            }

            // When the last iterator sits on the final word it carries into earlier ones, and the
            // run ends once the carry overruns the first iterator. Tuples that end on the final
            // word leave the trailing line empty.
            if(iterators.get(linesNumber-2).iterate(wordsNumber-1)>=wordsNumber){
                break;
            }
        }

        return output;
    }
    /**
     * Each line runs from the word after the previous break up to and including the current one,
     * and a trailing line takes the words after the last break; the largest reported length is
     * returned.
     */
    private int computeMaxLengthLineGivenSplitIndexes(ArrayList<String> words,
                                                      ArrayList<CombinationIterator> iterators,
                                                      ComputerLineLength computerLinesLength) {
        int maxLengthPhrases=0;
        ArrayList<String> tmpWordList;
        for(int i=0;i<iterators.size();i++){
            if(i==0){
                tmpWordList = new ArrayList<>(words.subList(0,iterators.get(0).index+1));
            }else{
                int st= iterators.get(i-1).index+1;
                int ed= iterators.get(i).index+1;
                tmpWordList = new ArrayList<>(0);
                if(st<ed){
                    tmpWordList = new ArrayList<>(words.subList(st,ed));
                }
            }

            maxLengthPhrases=Math.max(maxLengthPhrases,computerLinesLength.computeLength(tmpWordList));
        }
        int lindexEnd= iterators.get(iterators.size()-1).index+1;
        int wordsSize = words.size();

        tmpWordList = new ArrayList<>(0);
        if(lindexEnd<wordsSize){
            tmpWordList = new ArrayList<>(words.subList(lindexEnd,wordsSize));
        }

        maxLengthPhrases=Math.max(maxLengthPhrases,computerLinesLength.computeLength(tmpWordList));

        return maxLengthPhrases;

    }
    class CombinationIterator{
        public int index;
        public CombinationIterator prev;

        public CombinationIterator(int startIndex ,CombinationIterator prev) {
            this.index = startIndex;
            this.prev=prev;
        }
        /*
         * returns next iteration of iterator
         */
        public int iterate(int totalTillNow){
            // At its limit an iterator advances prev with a limit one lower and restarts just
            // after it. With limits 2 and 3, the tuple (2,3) moves prev to 3 and this iterator to
            // 4, which ends the search.
            if(totalTillNow!=index){
                index++;
            }else{
                if(this.prev!=null){
                        this.index=this.prev.iterate(totalTillNow-1)+1;
                } else {
                    index++;
                }
            }
            return index;
        }
    }
}
