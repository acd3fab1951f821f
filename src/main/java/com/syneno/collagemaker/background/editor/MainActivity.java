package com.syneno.collagemaker.background.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syneno.collagemaker.background.editor.activities.SettingActivity;
import com.syneno.collagemaker.background.editor.features.picker.PhotoPickerActivity;

/**
 * The home screen: each mode sets MyApplication.typeClcik and opens the photo picker (one photo
 * for the editor, up to nine for the others); the last entry opens the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_edit).setOnClickListener(v -> openPicker("edit", 1));
        findViewById(R.id.btn_picsew).setOnClickListener(v -> openPicker("picsew", 9));
        findViewById(R.id.btn_grid).setOnClickListener(v -> openPicker("grid", 9));
        findViewById(R.id.btn_freestyle).setOnClickListener(v -> openPicker("freestyle", 9));
        findViewById(R.id.btn_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    public void openPicker(String type, int maxCount) {
        MyApplication.typeClcik = type;
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("MAX_COUNT", maxCount);
        startActivity(intent);
    }
}
