package com.lorlavan.tpvvinapplibrary;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's card screen.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
