package com.brisalin.go.utils;

/**
 * Click callback that passes the chosen item's title rather than a position.
 */
public interface RvItemClick {
    void onClick(String title);
}
