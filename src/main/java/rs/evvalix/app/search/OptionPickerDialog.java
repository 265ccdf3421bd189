/*
 * Shows a single-choice dialog over the options of a MultiChoiceFilterInterface. show() lists the
 * option names and preselects the last selected one, and each tap only records its index in a
 * local array. OK writes that index back by marking just that option selected, puts the filter's
 * asString() text into the bound EditText and calls the optional listener. Cancel leaves the
 * options as they were.
 */
package rs.evvalix.app.search;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import rs.evvalix.app.models.search.MultiChoiceFilterInterface;
import rs.evvalix.app.models.search.Option;

public class OptionPickerDialog {
    private final String title;
    private final MultiChoiceFilterInterface filter;
    private final Context context;
    private final EditText input;
    private final OnChosenListener listener;

    private static void setSelectedOption(
            List<Option> options,
            DialogInterface dialogInterface,
            int id
    ) {
        // Only the picked index stays selected. This runs on OK, so Cancel changes nothing.
        for (int i = 0; i < options.size(); i++)
            options.get(i).setSelected(i == id);
    }

    private void onOptionPicked(DialogInterface dialog, int which) {
        input.setText(filter.asString());
        // The listener is optional; null skips the callback.
        if (listener != null)
            listener.onChosen();
    }

    public void show() {
        List<Option> options = filter.getOptions();
        List<CharSequence> items = new ArrayList<>();
        // Stays -1 when no option is selected, so the list opens with nothing checked; if several
        // options are selected, the last one wins.
        int indexOfSelected = -1;

        for (int i = 0; i < options.size(); i++) {
            items.add(options.get(i).getName());
            if (options.get(i).isSelected())
                indexOfSelected = i;
        }

        CharSequence[] itemsArray = items.toArray(new CharSequence[0]);
        // A one-element array lets the click lambda update it. It starts at the preselected index,
        // so OK without a tap keeps the current choice. If it is still -1 on OK, no index matches
        // and every option becomes unselected.
        int[] picked = {indexOfSelected};

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(itemsArray, indexOfSelected, (dialogInterface, id) -> picked[0] = id)
                .setPositiveButton("OK", (dialog, which) -> {
                    setSelectedOption(options, dialog, picked[0]);
                    onOptionPicked(dialog, which);
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    public OptionPickerDialog(
            Context context,
            String title,
            MultiChoiceFilterInterface filter,
            EditText input,
            OnChosenListener listener
    ) {
        this.context = context;
        this.title = title;
        this.filter = filter;
        this.input = input;
        this.listener = listener;
    }

    public interface OnChosenListener {
        void onChosen();
    }
}
