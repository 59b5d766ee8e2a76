package com.weike.ime;

import androidx.appcompat.app.AppCompatActivity;

/** Picks a photo for the keyboard's image reply. */
public class ImagePickerActivity extends AppCompatActivity {
}
