package app.repository;

import java.util.List;

import app.model.FormModel;

/**
 * Lookups in the branch list: a branch's code is its tag.
 */
public class AssetTableReader {

    // The branch with this code; null when the list has none.
    public FormModel find(List<FormModel> branches, String code) {
        if (branches == null) {
            return null;
        }
        for (FormModel branch : branches) {
            if (code.equals(branch.getTag())) {
                return branch;
            }
        }
        return null;
    }
}
