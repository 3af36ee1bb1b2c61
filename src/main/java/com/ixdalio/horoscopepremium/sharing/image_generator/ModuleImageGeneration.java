/*
 * Draws a string inside a rectangle of an Android Canvas at the largest text size that fits.
 * Builder gathers the canvas, paint, text, box, alignments and limits.
 * printTextWithBestFittingSize checks the limits, then findLinesAndTextSize tries each line count
 * from minLinesNumber upward. For each count it splits the words with
 * WordsIntoMultipleLinesArranger and binary-searches the size against
 * DeterminatorTextFitWithinBounds. The chosen lines are then measured for offsets and drawn.
 * Search and measurement keep resetting the text size of the shared Paint.
 */
package com.ixdalio.horoscopepremium.sharing.image_generator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModuleImageGeneration {

    public static String TAG = "MODULE_IMAGE";
    private Paint paint;
    private String textToDraw;
    private int boxWidth;
    private int boxHeight;
    private int boxOffsetX;
    private int boxOffsetY;
    private Canvas canvas;

    private ALIGNEMENT alignVertical;
    private ALIGNEMENT alignHorizontal;
    private int maxTextSize;
    private int maxLinesNumber;
    private int minLinesNumber;

    /**
     * The constructor is private, so instances come only from Builder.build, which sets the
     * alignments and limits after it runs.
     */
    private ModuleImageGeneration(Canvas c, Paint p, String textToDraw,
                              int boxOffsetX, int boxOffsetY,int boxWidth, int boxHeight) {
        this.canvas=c;
        this.textToDraw=textToDraw;
        this.boxOffsetX=boxOffsetX;
        this.boxOffsetY=boxOffsetY;
        this.boxWidth=boxWidth;
        this.boxHeight=boxHeight;
        this.paint=p;
    }

    /*
     * Draws the text inside the box, split into lines, with the largest text size that fits.
     */
    public void printTextWithBestFittingSize() throws Exception {
        // Throws before any measuring if the line or size limits are invalid.
        verifyAttributes();
        FinalLinesParam result = findLinesAndTextSize();

        ArrayList<String> linesOfText=result.finalLines ;
        int sizeTextChosen=result.finalTextSize;
        PrintParameters param = computePrintingVariables(linesOfText,sizeTextChosen);
        // drawText uses the Paint's current size, so the chosen size is set before drawing.
        paint.setTextSize(sizeTextChosen);
        for(int i=0; i<linesOfText.size();i++){
            int sumBoxes = i==0 ? 0 : param.heightBoxesIntegrated.get(i-1);
            String line= linesOfText.get(i);
            // drawText takes a baseline. Subtracting bound.top, which is negative for ink above
            // the baseline, puts the top of the line's ink at its running height; subtracting
            // bound.left puts the ink's left edge at its horizontal offset.
            canvas.drawText(line,0,line.length(),
                    boxOffsetX - param.textOffsetX.get(i)
                            + param.offsetXCenteredHorizontal.get(i) ,
                    boxOffsetY - param.textOffsetY.get(i)+sumBoxes + param.textOffsetAlignVertical,
                    paint);
        }
    }


    /**
     * Only the limits are checked here; box size, offsets and alignments are used as given, and a
     * ClassCastException signals a bad limit.
     */
    public void verifyAttributes() throws Exception {
        if(minLinesNumber<1||maxLinesNumber<minLinesNumber){
            throw new ClassCastException("Invalid arguments. Min lines number must be positive" +
                    " and max must not be smaller than min.");
        }
        if(maxTextSize<1){
            throw new ClassCastException("Max textToDraw size can't be smaller than 1 !");
        }
    }

    /**
     * Tries each line count in turn and keeps the lines and size of the last count whose best size
     * did not drop below the previous one, so ties go to more lines. For example, if 1, 2 and 3
     * lines allow sizes 20, 28 and 25, the loop stops at 3 and returns the 2-line layout at 28.
     */
    public FinalLinesParam findLinesAndTextSize( ){
        int iter;
        ArrayList<String> finalLines = new ArrayList<>(0);
        int lastTextSize=1;
        int finalTextSize=1;
        int lastWsize = 1;
        for( iter = minLinesNumber; iter<=maxLinesNumber; iter++ ){
            // Splitting on single spaces turns doubled spaces into empty words, and trailing
            // spaces are dropped.
            String[] wordsSplit = textToDraw.split(" ");
            //transform into array list
            ArrayList<String> words = new ArrayList<>(0);
            words.addAll(Arrays.asList(wordsSplit));
            ArrayList<String> linesOfText = new WordsIntoMultipleLinesArranger(words).splitWordsIntoLinesMML(iter);

            ValidatingFunction validFunction = new DeterminatorTextFitWithinBounds(linesOfText,paint,boxWidth,boxHeight);
            // maxTextSize+1 is passed because the search never tests its upper bound.
            int textSize=dichotomicSearch(validFunction,1,maxTextSize+1);
            if(lastTextSize > textSize){
                break;
            }
            lastTextSize=textSize;
            finalTextSize=textSize;
            finalLines=linesOfText;
            lastWsize=wordsSplit.length;
            // Once the count equals the number of words, every word has its own line and more
            // lines cannot change the result.
            if(lastWsize==iter){
                break;
            }
        }
        return new FinalLinesParam(finalLines,finalTextSize);
    }
    /**
     * Measures every line at the chosen size and returns each line's ink offsets, horizontal
     * alignment offset and running height, plus one vertical offset for the whole block.
     */
    public PrintParameters computePrintingVariables(ArrayList<String> linesOfText, int sizeTextChosen){
        ArrayList<Integer> heightBoxesIntegrated = new ArrayList<>();
        ArrayList<Integer> offsetXCenteredHorizontal = new ArrayList<>();
        ArrayList<Integer> textOffsetX = new ArrayList<>();
        ArrayList<Integer> textOffsetY = new ArrayList<>();
        //compute total height for centering vertically
        int totalHeightAllBoxes = 0;
        for(String s: linesOfText){
            Rect bound = new Rect();
            paint.setTextSize(sizeTextChosen);
            paint.getTextBounds(s, 0 , s.length(), bound);

            textOffsetX.add(bound.left);
            textOffsetY.add(bound.top);

            int lineWidth = bound.right - bound.left;
            int lineHeight = bound.bottom - bound.top;
            //compute Offset X for center Horizontaly
            int offsetXHor =  alignHorizontal.getAlignement() * (boxWidth-lineWidth)/2 ;
            offsetXCenteredHorizontal.add(offsetXHor);
            //add for alignement vertical
            totalHeightAllBoxes+=lineHeight;
            heightBoxesIntegrated.add(totalHeightAllBoxes);
        }
        // The same factor rule applies to the leftover height; when the lines are taller than the
        // box the slack is negative, and so is the offset.
        int textOffsetAlignedVertically = alignVertical.getAlignement() * ( boxHeight-totalHeightAllBoxes )/ 2 ;
        return new PrintParameters(textOffsetX,textOffsetY,textOffsetAlignedVertically,
                offsetXCenteredHorizontal,heightBoxesIntegrated);
    }

    // binary search for the largest text size that still fits, at most 20 steps; hiBound itself
    // is never tested, so callers pass one above the largest size allowed
    private int dichotomicSearch(ValidatingFunction validFunction, int loBound, int hiBound) {
        int i=0;
        int tmpSize=(loBound+hiBound)/2;
        do{
            // loBound holds a fitting size or the initial 1, which is returned even if nothing
            // fits. For example, 1..43 tests 22 first, then 32 if it fits, else 11.
            if(validFunction.isTextTooLargeToFitIntoBox(tmpSize)){//true
                hiBound=tmpSize;
            }else{//false
                loBound=tmpSize;
            }
            int possibleSizeText=(loBound+hiBound)/2;
            // The midpoint repeats only when the tested size became loBound and hiBound is one
            // above it, so no untested size lies between them.
            if(possibleSizeText==tmpSize){
                break;
            }
            tmpSize=possibleSizeText;
            i++;
        }while(i<20);
        return loBound;
    }



    /**
     * This factor is applied to the free space on an axis and then halved: 0 places text at the
     * start, 1 centres it and 2 places it at the end. Vertical and horizontal constants share
     * these factors, so each works on either axis; ALIGN_LEFT used vertically behaves as top.
     */
    public enum ALIGNEMENT {
        ALIGN_LEFT(0),
        ALIGN_TOP(0),
        ALIGN_CENTER_VERTICAL(1),
        ALIGN_CENTER_HORIZONTAL(1),
        ALIGN_BOTTOM(2),
        ALIGN_RIGHT(2);
        private int alignement;
        ALIGNEMENT(int value) {
            alignement=value;
        }
        int getAlignement(){
            return alignement;
        }
    }

    /**
     * Each setter returns the builder for chaining. The defaults centre the text on both axes, cap
     * the size at 42 and allow 1 to 10 lines; box size and offsets default to 0.
     */
    public static class Builder{
        private ALIGNEMENT alignVertical=ALIGNEMENT.ALIGN_CENTER_VERTICAL;
        private ALIGNEMENT alignHorizontal=ALIGNEMENT.ALIGN_CENTER_HORIZONTAL;
        private Paint paint;
        private String textToDraw;
        private int boxWidth;
        private int boxHeight;
        private int boxOffsetX;
        private int boxOffsetY;
        private Canvas canvas;

        private int maxTextSize = 42;
        private int minLinesNumber =1;
        private int maxLinesNumber =10;

        public ModuleImageGeneration build() throws Exception {
            // Only canvas, paint and text are required here; the limits are checked later by
            // verifyAttributes.
            if(canvas==null||paint==null||textToDraw==null){
                throw new Exception("Invalid parameters");
            }

            ModuleImageGeneration out = new ModuleImageGeneration( canvas,  paint,  textToDraw,
                  boxOffsetX,  boxOffsetY, boxWidth,  boxHeight);
            out.alignVertical= alignVertical;
            out.alignHorizontal= alignHorizontal;
            out.maxTextSize = maxTextSize;
            out.maxLinesNumber = maxLinesNumber;
            out.minLinesNumber = minLinesNumber;
            return out;
        }

        public Builder setAlignHorizontal(ALIGNEMENT alignHorizontal) {
            this.alignHorizontal = alignHorizontal;
            return this;
        }

        public Builder setAlignVertical(ALIGNEMENT alignVertical) {
            this.alignVertical = alignVertical;
            return this;
        }

        public Builder setBoxHeight(int boxHeight) {
            this.boxHeight = boxHeight;
            return this;
        }

        public Builder setBoxOffsetX(int boxOffsetX) {
            this.boxOffsetX = boxOffsetX;
            return this;
        }

        public Builder setBoxOffsetY(int boxOffsetY) {
            this.boxOffsetY = boxOffsetY;
            return this;
        }

        public Builder setBoxWidth(int boxWidth) {
            this.boxWidth = boxWidth;
            return this;
        }

        public Builder setCanvas(Canvas canvas) {
            this.canvas = canvas;
            return this;
        }

        public Builder setMaxLinesNumber(int maxLinesNumber) {
            this.maxLinesNumber = maxLinesNumber;
            return this;
        }

        public Builder setMaxTextSize(int maxTextSize) {
            this.maxTextSize = maxTextSize;
            return this;
        }

        public Builder setMinLinesNumber(int minLinesNumber) {
            this.minLinesNumber = minLinesNumber;
            return this;
        }

        public Builder setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        public Builder setTextToDraw(String textToDraw) {
            this.textToDraw = textToDraw;
            return this;
        }
    }
    /**
     * Holds the result of findLinesAndTextSize: the chosen lines and the size they fit at.
     */
    private static class FinalLinesParam {
        ArrayList<String> finalLines;
        int finalTextSize;

        public FinalLinesParam(ArrayList<String> finalLines, int finalTextSize) {
            this.finalLines = finalLines;
            this.finalTextSize = finalTextSize;
        }
    }
    /**
     * Its per-line lists follow the order of the lines given to computePrintingVariables, and
     * textOffsetX and textOffsetY hold each line's ink bound left and top.
     */
    private static class PrintParameters {
        ArrayList<Integer> heightBoxesIntegrated;
        ArrayList<Integer> offsetXCenteredHorizontal;
        ArrayList<Integer> textOffsetX ;
        ArrayList<Integer> textOffsetY;
        int textOffsetAlignVertical;

        public PrintParameters(ArrayList<Integer> textOffsetX, ArrayList<Integer> textOffsetY, int textOffsetAlignVertical,
                               ArrayList<Integer> offsetXCenteredHorizontal, ArrayList<Integer> heightBoxesIntegrated) {
            this.textOffsetX=textOffsetX;
            this.textOffsetY=textOffsetY;
            this.textOffsetAlignVertical=textOffsetAlignVertical;
            this.offsetXCenteredHorizontal=offsetXCenteredHorizontal;
            this.heightBoxesIntegrated=heightBoxesIntegrated;
        }
    }
    /**
     * Turns the word list into line strings for a requested line count.
     */
    class WordsIntoMultipleLinesArranger {
        public ArrayList<String> words;
        public WordsIntoMultipleLinesArranger( ArrayList<String> words ) {
            this.words = words;
        }
        public ArrayList<String> splitWordsIntoLinesMML(int linesNumber) {
            int numberOfWords=words.size();
            // More lines than words is reduced to one word per line; an empty word list, as from a
            // text of only spaces, reaches the exception.
            linesNumber = linesNumber >numberOfWords ?  numberOfWords : linesNumber;
            if( linesNumber < 1 ){
                throw new ClassCastException( "Invalid line number or words number, can't be < 2" );
            }
            // One line needs no break indexes, so it bypasses the splitter.
            if(linesNumber==1){
                ArrayList<String> strings = new ArrayList<>(0);
                String s =computeWordsIntoLine(words);
                strings.add(s);
                return strings;
            }

            // line length is measured as the total length of its words
            ComputerLineLengthByWordsTotalLength computerLinesLength = new ComputerLineLengthByWordsTotalLength();
            ComputerWordsIntoLinesWithMinimizingLength splitter  = new ComputerWordsIntoLinesByCombination();
            splitter = new ComputerWordsIntoLinesByMeanProximity();

            // Each returned index is the last word of a line, and the words after the final index
            // form the last line.
            List<Integer> wordIndexesForSplitting = splitter.computeIndexes(this.words,linesNumber,computerLinesLength);
            ArrayList<String> linesOfText = generateLinesFromSplitter(wordIndexesForSplitting);
            return  linesOfText;
        }


        /**
         * Line i runs from the word after index i-1 to index i inclusive, and one more line takes
         * the rest, so there is one more line than there are indexes. For indexes [1] over aa,
         * bbb, c, dddd this gives "aa bbb" and "c dddd". An empty index list fails at get(-1).
         */
        private ArrayList<String> generateLinesFromSplitter(List<Integer> wordIndexesForSplitting) {
            ArrayList<String> out = new ArrayList<>(0);
            for (int i=0;i<wordIndexesForSplitting.size();i++) {
                String currentLineText;
                if(i==0){
                    currentLineText = computeWordsIntoLine(
                            words.subList(0,wordIndexesForSplitting.get(0)+1));
                }else{
                    currentLineText = computeWordsIntoLine(
                            words.subList(wordIndexesForSplitting.get(i-1) +1,
                                    wordIndexesForSplitting.get(i) + 1 ));
                }
                out.add(currentLineText);
            }
            out.add(computeWordsIntoLine(
                    words.subList(wordIndexesForSplitting.get(wordIndexesForSplitting.size()-1)+1,
                            words.size()   )));
            return out;
        }

        /**
         * Joins with single spaces and no trailing space; an empty list gives an empty string.
         */
        private String computeWordsIntoLine(List<String> words) {
            StringBuilder sb= new StringBuilder();
            for (int i=0;i< words.size();i++) {
                sb.append(words.get(i));
                sb.append(i==words.size()-1?"":" ");
            }
            return sb.toString();
        }
    }



    /**
     * This predicate drives the binary search, which assumes it is false for small sizes and true
     * from some size upward.
     */
    public interface ValidatingFunction{
        boolean isTextTooLargeToFitIntoBox(int textSize);
    }
    /**
     * Says whether the lines, stacked with no gap, exceed the box in total height or in their
     * widest line at a given size.
     */
    class DeterminatorTextFitWithinBounds implements ValidatingFunction{
        public ArrayList<String> linesOfText;
        public android.graphics.Paint paint;
        public int desiredWidth;
        public int desiredHeight;
        public DeterminatorTextFitWithinBounds(ArrayList<String> linesOfText, Paint paint, int desiredWidth, int desiredHeight) {
            this.linesOfText=linesOfText;
            this.paint=paint;
            this.desiredWidth=desiredWidth;
            this.desiredHeight=desiredHeight;
        }

        @Override
        public boolean isTextTooLargeToFitIntoBox(int textSize) {
            int boxesHeightAddition=0,boxesWidthMax=0;
            for(String s: linesOfText) {
                Rect bound = new Rect();
                // Sets the shared Paint's size as a side effect; it measures tight ink bounds, the
                // same ones computePrintingVariables uses for placement.
                paint.setTextSize(textSize);
                paint.getTextBounds(s, 0 , s.length(), bound);
                int width = bound.right - bound.left;
                int height = bound.bottom - bound.top;
                boxesHeightAddition += height;
                boxesWidthMax=Math.max(boxesWidthMax, width);
                // Returns as soon as the running height or width overflows, without measuring the
                // remaining lines.
                if(desiredHeight<boxesHeightAddition||desiredWidth<boxesWidthMax ){
                    return true;
                }
            }
            // An empty line list always fits.
            return false;
        }
    }
}
