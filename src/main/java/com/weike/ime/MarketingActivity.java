package com.weike.ime;

import androidx.appcompat.app.AppCompatActivity;

/** The sales tool: customers and the product knowledge base. */
public class MarketingActivity extends AppCompatActivity {
}
