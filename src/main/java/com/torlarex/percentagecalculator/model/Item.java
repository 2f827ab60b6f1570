package com.torlarex.percentagecalculator.model;

/**
 * An entry handed to HomeAdapter.ItemListener; its text is the calculator's English title.
 */
public class Item {
    /**
     * Public and mutable, so tests set it directly before each onItemClick.
     */
    public String text;
}
