package com.syneno.collagemaker.background.editor.features.picker.fragment;

import androidx.fragment.app.Fragment;

/**
 * The full-screen photo preview of the picker. The picker only checks whether it is showing;
 * nothing opens it.
 */
public class ImagePagerFragment extends Fragment {
}
