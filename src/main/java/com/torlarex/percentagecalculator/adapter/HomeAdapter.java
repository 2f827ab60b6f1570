package com.torlarex.percentagecalculator.adapter;

import com.torlarex.percentagecalculator.model.Item;

/**
 * Holds the callback through which a tapped Item is handed on; MainActivity implements it.
 */
public class HomeAdapter {

    /**
     * MainActivity implements this; an Item whose text it does not handle starts no screen.
     */
    public interface ItemListener {
        void onItemClick(Item item);
    }
}
