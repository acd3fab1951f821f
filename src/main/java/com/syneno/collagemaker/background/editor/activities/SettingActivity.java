/*
 * Settings screen that shows and changes where, at what size and in what format pictures are
 * saved, with rate, share and more-apps links. onCreate finds the views and fills the current
 * values from MyApplication's static fields. It then prepares a directory chooser dialog from a
 * config whose builder marks each set property in a BitSet, and gives each row one click listener.
 * Every choice flows the same way: the picked value goes to its TextView, to the MyApplication
 * field and to preferen. The chooser reports back through the e_2.i_2 callbacks onSelectDirectory
 * and onCancelChooser, which use mDialog as set in onCreate.
 */
package com.syneno.collagemaker.background.editor.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syneno.collagemaker.background.editor.MyApplication;
import com.syneno.collagemaker.background.editor.R;
import com.syneno.collagemaker.background.editor.utils.Preferen;

import f.a.a.a.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.BitSet;

public class SettingActivity extends AppCompatActivity implements e_2.i_2 {

    public RelativeLayout pathchoose;
    public e_2 mDialog;
    public TextView mDirectoryTextView;
    public RelativeLayout layoutad;
    public RelativeLayout rel_exportsize, rel_output_formate;
    public ImageView btn_back_save;
    public TextView txt_exportsize;
    public String[] exportSizeNames;
    /**
     * Index 0 is .JPG and index 1 is .PNG; the format dialog relies on this order both to
     * preselect the current entry and to map the clicked position back to a string.
     */
    public String[] picFormatStrings = new String[]{".JPG", ".PNG"};
    public TextView txt_outpoutfotamt;
    public LinearLayout lnr_sharewithfd,lnr_gift;
    public Preferen preferen;
    public LinearLayout lnr_rate;
    public TextView txtPath;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // On API 21 and later the status bar is made transparent so the statusbar_gredient window
        // background shows behind it; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar
        // colours set here to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.statusbar_gredient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.white));
            window.setBackgroundDrawable(background);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        preferen = new Preferen(SettingActivity.this);
        txtPath = findViewById(R.id.txtPath);
        layoutad = findViewById(R.id.layoutAd);
        // The order Low, Regular, High matches the option rows export_size0 to export_size2, so a
        // row's position picks its name in setExportSize.
        exportSizeNames = new String[]{"Low", "Regular", "High"};
        txt_exportsize = findViewById(R.id.txt_exportsize);
        txt_outpoutfotamt = findViewById(R.id.txt_outpoutfotamt);
        lnr_rate = findViewById(R.id.lnr_rate);
        pathchoose = findViewById(R.id.rel_pathchooose);
        btn_back_save = findViewById(R.id.btn_back_save);
        rel_exportsize = findViewById(R.id.rel_exportsize);
        rel_output_formate = findViewById(R.id.rel_output_formate);
       lnr_sharewithfd = findViewById(R.id.lnr_sharewithfd);
       lnr_gift=findViewById(R.id.lnr_gift);
        // saveDirectory is held relative to the external storage root, so makeAppFolder rebuilds
        // the absolute path to show and creates the folder if it is absent.
        txtPath.setText(makeAppFolder(MyApplication.saveDirectory));
        f.a.a.a.b_2.a_2 configBuilder = f.a.a.a.b_2.d();
        f.a.a.a.a_2.b_2 builder = (f.a.a.a.a_2.b_2) configBuilder;
        // Each builder field written below is paired with a bit in this BitSet: b with bit 0, c
        // with bit 1 and e with bit 3, and the check that follows counts the set bits.
        BitSet setProperties = builder.a;
        builder.b = MyApplication.saveDirectory;
        setProperties.set(0);
        builder.c = "" + Environment.getExternalStorageDirectory();
        setProperties.set(1);
        builder.e = true;
        setProperties.set(3);
        // the chooser config needs all four properties to be set
        if (setProperties.cardinality() < 4) {
            // Names are indexed by bit, so the message lists every clear bit in order; for
            // example, if only bit 1 were clear the message would read "Missing required
            // properties: initialDirectory".
            String[] propertyNames = {"newDirectoryName", "initialDirectory", "allowReadOnlyDirectory",
                    "allowNewDirectoryNameModification"};
            StringBuilder missing = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                if (!setProperties.get(i)) {
                    missing.append(' ');
                    missing.append(propertyNames[i]);
                }
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        // builder.d is passed as whatever the builder already holds, since no line here assigns
        // it.
        f.a.a.a.a_2 config = new f.a.a.a.a_2(builder.b, builder.c, builder.d, builder.e);

        e_2 chooserDialog = new e_2();
        Bundle arguments = new Bundle();
        // The config reaches the dialog through its fragment arguments under the key CONFIG.
        arguments.putParcelable("CONFIG", config);
        chooserDialog.setArguments(arguments);
        // This one dialog instance is shown on every tap of the path row and is dismissed by both
        // chooser callbacks.
        mDialog = chooserDialog;
        btn_back_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        lnr_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = SettingActivity.this.getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
        });

        lnr_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // The list from MyApplication is copied and only its size is used: a non-empty
                // list opens MoreAppAtivity, an empty one opens the developer page in the Play
                // Store through a view intent.
                ArrayList arrayList = new ArrayList<>();
                arrayList.addAll(MyApplication.arrayList);
                if (arrayList.size() > 0) {
                    i = new Intent(SettingActivity.this, MoreAppAtivity.class);
                } else {
                    String developerPageUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
                    i = new Intent("android.intent.action.VIEW", Uri.parse(developerPageUrl));
                }
                startActivity(i);
            }
        });


        pathchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.show(getFragmentManager(), null);
            }
        });
        rel_exportsize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setExportSize();
            }
        });
        rel_output_formate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("Output picture format");
                int picFormatInt;
                // Any stored format other than .JPG, ignoring case, preselects .PNG; for example
                // ".jpg" gives 0 and ".PNG" gives 1.
                if (!MyApplication.outputformate.equalsIgnoreCase(".JPG")) {
                    picFormatInt = 1;
                } else {
                    picFormatInt = 0;
                }
                builder.setSingleChoiceItems(picFormatStrings, picFormatInt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the clicked position in picFormatStrings, so tapping position 1
                        // stores ".PNG" in the label, the static field and preferen before the
                        // dialog closes.
                        String picFormat = picFormatStrings[which];
                        txt_outpoutfotamt.setText(picFormat);
                        MyApplication.outputformate = picFormatStrings[which];
                        preferen.satOutputFormate(picFormatStrings[which]);
                        dialog.dismiss();
                    }
                });

                // The positive button is labelled Cancel and only dismisses, leaving the stored
                // format as it was.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        lnr_sharewithfd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the Play Store details link built from this app's own package
                // name.
                String shareBody = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
        // Labels start from the static values, which the dialogs update together with the labels.
        txt_exportsize.setText(MyApplication.exportsize);
        txt_outpoutfotamt.setText(MyApplication.outputformate);

    }

    private void setExportSize() {

        ViewGroup secode_dialog_Size = (ViewGroup) getLayoutInflater().inflate(R.layout.export_size_layout, null);
        CheckedTextView low = (CheckedTextView) secode_dialog_Size.findViewById(R.id.export_size0);
        CheckedTextView regular = (CheckedTextView) secode_dialog_Size.findViewById(R.id.export_size1);
        CheckedTextView hight = (CheckedTextView) secode_dialog_Size.findViewById(R.id.export_size2);
        // Preselects the row matching the current size, ignoring case; a value that matches none
        // of the three leaves every row unchecked.
        String select_exportsize = MyApplication.exportsize;
        if (select_exportsize.equalsIgnoreCase("Low")) {
            low.setChecked(true);
        } else if (select_exportsize.equalsIgnoreCase("Regular")) {
            regular.setChecked(true);
        } else if (select_exportsize.equalsIgnoreCase("High")) {
            hight.setChecked(true);
        }

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(secode_dialog_Size);
        dialog.setTitle("Export size");
        // Every direct child of the inflated layout, not only the option rows, gets a tag and a
        // listener.
        int childCount = secode_dialog_Size.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = secode_dialog_Size.getChildAt(i);
            // The tag holds the child index, and the click maps tag i to exportSizeNames[i - 1]. For
            // example, child 2 gives "Regular", so the layout's option rows must sit at child
            // indices 1 to 3.
            v.setTag(Integer.valueOf(i));
            v.setOnClickListener(new View.OnClickListener() {

                public void onClick(View dialogView) {
                    int sizeIndex = ((Integer) dialogView.getTag()) - 1;
                    txt_exportsize.setText(exportSizeNames[sizeIndex]);
                    MyApplication.exportsize = exportSizeNames[sizeIndex];
                    preferen.satExportsize(exportSizeNames[sizeIndex]);
                    // Re-reads the value just stored to move the check mark before the dialog is
                    // dismissed.
                    String select_exportsize1 = MyApplication.exportsize;
                    if (select_exportsize1.equalsIgnoreCase("Low")) {
                        low.setChecked(true);
                    } else if (select_exportsize1.equalsIgnoreCase("Regular")) {
                        regular.setChecked(true);
                    } else if (select_exportsize1.equalsIgnoreCase("High")) {
                        hight.setChecked(true);
                    }


                    dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Returns the absolute path of folderName under the external storage root, creating it and any
     * parents with mkdirs when absent; both branches build the same path, which is returned
     * whether or not mkdirs succeeds.
     */
    public String makeAppFolder(String folderName) {
        File output = new File(Environment.getExternalStorageDirectory() + "/" + folderName);
        if (!output.exists()) {
            output.mkdirs();
            return output.getPath();
        } else {
            return new File(Environment.getExternalStorageDirectory() + "/" + folderName).getPath();
        }
    }

    @Override
    public void onCancelChooser() {
        // Closing the chooser without a choice keeps the current directory.
        mDialog.dismiss();
    }

    @Override
    public void onSelectDirectory(String path) {

        // The label shows the full path, while preferen and MyApplication.saveDirectory get it
        // with the storage root and slash removed; for example, with root /sdcard, /sdcard/Collage
        // becomes Collage. A path outside the root has nothing replaced and is stored whole.
        MyApplication.saveDirectory = path;
        txtPath.setText(path);
        String folderName = path.replace(Environment.getExternalStorageDirectory() + "/", "");
        preferen.satDirectory(folderName);
        MyApplication.saveDirectory = path.replace(Environment.getExternalStorageDirectory() + "/", "");
        mDialog.dismiss();
    }
}
