/*
 * Measures a line given as its list of words and returns one integer length.
 */
package com.ixdalio.horoscopepremium.sharing.image_generator;

import java.util.List;

public interface ComputerLineLength {
    public int computeLength(List<String> line);
}
