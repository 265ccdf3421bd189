/*
 * Builds the dialog from the filter's current options each time show runs. The checked array is a
 * working copy that the item listener updates. OK hands the array to saveOptions and then writes
 * asString into the input.
 */
package dialogs;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import rs.evvalix.app.models.search.MultiChoiceFilterInterface;
import rs.evvalix.app.models.search.Option;

/**
 * Multi-choice dialog over a filter's options. OK saves the checks into the filter and writes its
 * text into the input; Cancel changes nothing.
 */
public class FilterPickerDialog {
    private final Context context;
    private final String title;
    private final MultiChoiceFilterInterface filter;
    private final EditText input;

    public FilterPickerDialog(Context context, String title, MultiChoiceFilterInterface filter, EditText input) {
        this.context = context;
        this.title = title;
        this.filter = filter;
        this.input = input;
    }

    public void show() {
        List<Option> options = filter.getOptions();
        CharSequence[] names = new CharSequence[options.size()];
        // Seeded from the saved state, so the dialog opens with the previous choices checked.
        boolean[] checked = new boolean[options.size()];
        for (int i = 0; i < options.size(); i++) {
            names[i] = options.get(i).getName();
            checked[i] = options.get(i).isSelected();
        }

        // Cancel leaves the filter as it was even after checks changed, because the array is only
        // saved on OK and show builds a new one next time.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (dialog, which) -> {
                    filter.saveOptions(checked);
                    input.setText(filter.asString());
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
