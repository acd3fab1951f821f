/*
 * Callback for a tapped filter preview, given that preview's config string.
 */
package com.syneno.collagemaker.background.editor.filters;

public interface FilterListener {
    void onFilterSelected(String filterName);
}
