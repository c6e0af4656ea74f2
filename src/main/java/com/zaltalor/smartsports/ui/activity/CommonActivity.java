/*
 * Common superclass that gives its subclasses the MVP library's presenter and view-state support.
 */
package com.zaltalor.smartsports.ui.activity;

import com.arellomobile.mvp.MvpAppCompatActivity;

abstract public class CommonActivity extends MvpAppCompatActivity {

}
