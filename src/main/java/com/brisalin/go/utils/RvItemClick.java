package com.brisalin.go.utils;

/**
 * Click callback that passes the chosen country name rather than a position.
 */
public interface RvItemClick {
    void onClick(String countryName);
}
