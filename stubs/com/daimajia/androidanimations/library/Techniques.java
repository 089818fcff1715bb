package com.daimajia.androidanimations.library;

/** Stand-in for AndroidViewAnimations' Techniques (not served here): the one technique the app plays. */
public enum Techniques {
    FadeIn
}
