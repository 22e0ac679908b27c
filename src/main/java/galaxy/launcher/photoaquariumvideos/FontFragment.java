/*
 * Shows a single-choice list of 32 font previews for the host activity's main text and applies the
 * chosen font to it. onAttach caches the host as Text_Activity. onCreateView fills the list with
 * one entry per font and wires a FontAdapter, whose rows each render the current text in their own
 * asset font. A tap on a row, on its preview text or on its check box goes through applyFont,
 * which loads the matching asset and sets it on the main text. The adapter also keeps one watcher
 * on the activity's input field; it mirrors typed text into the preview drawn most recently and
 * refreshes the list.
 */
package galaxy.launcher.photoaquariumvideos;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class FontFragment extends Fragment {

    /**
     * Raw list used only as the adapter's backing data: its size sets the number of rows, and
     * getView ignores the entry values.
     */
    ArrayList fontNames = new ArrayList();
    /**
     * Host activity, set in onAttach; onCreateView, applyFont and every adapter row read mainText
     * or inputText through it.
     */
    Text_Activity activity;
    /**
     * Last typeface loaded by applyFont; the adapter also writes it when it draws position 31.
     */
    private Typeface typeface;
    private ListView fontListView;
    private FontAdapter fontAdapter;
    /**
     * Static and reassigned by each getView call, so it points at the text view of the row drawn
     * last, and the input watcher writes there.
     */
    public static TextView previewText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.font_tab, container, false);
        // Adds 32 entries, positions 0 to 31, one per case in applyFont; a new font needs both a
        // new entry here and a new case there. A view made again starts the list afresh.
        fontNames.clear();
        for (int i = 0; i <= 31; i++) {
            // Every entry is the main text as it stands at this moment, but the strings are never
            // shown, because getView reads mainText itself.
            fontNames.add(activity.mainText.getText().toString());
        }
        fontListView = (ListView) view.findViewById(R.id.font_listview);
        // The simple_list_item_single_choice layout goes to the superclass and is not used for
        // drawing, since getView inflates font_list_layout1 itself.
        fontAdapter = new FontAdapter(getActivity(), android.R.layout.simple_list_item_single_choice, fontNames);
        fontListView.setAdapter(fontAdapter);
        fontAdapter.notifyDataSetChanged();
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the row index, 0 to 31, and picks the case in applyFont; the
                // invalidate afterwards redraws the main text with the new face.
                applyFont(position);
                activity.mainText.invalidate();
            }
        });

        return view;
    }

    /**
     * Maps a list position to an asset path, loads a new Typeface from it with createFromAsset on
     * every call and sets it on the host's main text; the face is also kept in the typeface field.
     * A position outside 0 to 31 matches no case and leaves the font unchanged. createFromAsset
     * throws when the path names no asset, so each path must match a file under assets exactly,
     * including case and spaces.
     */
    private void applyFont(int position) {
        System.out.println("sadasdasd          " + position);
        // Each path here repeats the one in FontAdapter.getView at the same position, so changing
        // a path in one switch needs the same change in the other, or the preview and the applied
        // font will differ.
        switch (position) {

            // Position 0 loads from the assets root, not from the fonts folder that all the other
            // cases use.
            case 0:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "font.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 1:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Adler.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 2:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Windsong.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 3:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Sail.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 4:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Arizonia-Regular.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 5:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/arabella.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 6:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SEASRN.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 7:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/brushscriptstd.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 8:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/earwigfactoryrg.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 9:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GoodDog.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 10:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/If.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 11:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Sickness.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 12:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/forte.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 13:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/glazkrak.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 14:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/gladifilthefte.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 15:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/punk_kid.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 16:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/immortal.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 17:
                // The extension is upper case here, and the path must keep that spelling to match
                // the asset name.
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/BRICK.TTF");
                activity.mainText.setTypeface(typeface);
                break;
            case 18:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MetalMacabre.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 19:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/chant.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 20:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lithos.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 21:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Sniglet-ExtraBold.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 22:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/modeschrift.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 23:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/lvnm.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 24:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/rumburak.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 25:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/trajanpro.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 26:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/rundkursiv.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 27:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Quikhand.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 28:
                // This asset name contains a space, and the path keeps it as is.
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/still time.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 29:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/njnaruto.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 30:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/blacker.text-regular.ttf");
                activity.mainText.setTypeface(typeface);
                break;
            case 31:
                typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/barbatrick.ttf");
                activity.mainText.setTypeface(typeface);
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host has another type the cast throws, the trace is printed and activity
            // stays null.
            activity = (Text_Activity) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws each font row with a check box and a preview of the main text in that row's font, and
     * turns taps on the preview or on the box into a selection. selectedPosition marks the one
     * checked row; each click updates it and calls notifyDataSetChanged, so every visible row
     * redraws its box.
     */
    public class FontAdapter extends ArrayAdapter {
        /**
         * The input's watcher, added by the row drawn last.
         */
        private TextWatcher inputWatcher;
        /**
         * The host's default shared preferences, read once when the adapter is built to seed
         * selectedPosition.
         */
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = prefs.edit();
        /**
         * The row checked at start, read from key "position"; 0 when the key is absent.
         */
        int selectedPosition = prefs.getInt("position", 0);
        private Context context;

        public FontAdapter(Context context, int resource, ArrayList objects) {
            super(context, resource, objects);
            this.context = context;
        }

        /**
         * A drop-down row is drawn as a list row.
         */
        public View createDropDownView(int position, View convertView, ViewGroup parent)

        {
            return getView(position, convertView, parent);

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return createDropDownView(position, convertView, parent);
        }


        /**
         * Inflates a new row on every call instead of reusing convertView, so each row's text
         * view, check box and listeners are built fresh. Each call also swaps the input watcher
         * and loads the row's typeface from assets again.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = getActivity().getLayoutInflater().inflate(R.layout.font_list_layout1, parent, false);
            // Reassigns the shared static field, so the watcher set up below writes to this row's
            // text view until another row is drawn.
            previewText = (TextView) view.findViewById(R.id.text_font1);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox1);
            // Only the row whose position equals selectedPosition is checked, which keeps the
            // choice single. Example: with selectedPosition 3, row 3 shows a ticked box and every
            // other row clears its box as it redraws.
            checkBox.setChecked(position == selectedPosition);

            // Shows the main text, but the check below swaps in the placeholder whenever the input
            // field is empty, whatever mainText holds.
            previewText.setText(activity.mainText.getText().toString());

            if (activity.inputText.getText().toString().length() == 0) {
                previewText.setText("Your Name");
            }

            // Each row drawn replaces the input's watcher, so one watcher stays however often rows
            // are drawn.
            activity.inputText.removeTextChangedListener(inputWatcher);
            inputWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // previewText is read when the text changes, so the input lands in whichever
                    // row was drawn most recently, not necessarily this one.
                    previewText.setText(activity.inputText.getText().toString());
                    // Refreshing the list here calls getView again, which replaces this watcher.
                    fontAdapter.notifyDataSetChanged();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the full input text again once the edit has been applied.
                    previewText.setText(activity.inputText.getText().toString());

                }
            };
            activity.inputText.addTextChangedListener(inputWatcher);
            // Stays null unless a case below loads a face; a position outside 0 to 31 keeps the
            // layout's default font.
            Typeface typeface = null;
            switch (position) {


                // Uses the same asset paths as applyFont at the same positions, so the preview
                // shows the face that a tap will apply.
                case 0:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "font.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 1:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Adler.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 2:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Windsong.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 3:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Sail.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 4:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Arizonia-Regular.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 5:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/arabella.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 6:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SEASRN.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 7:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/brushscriptstd.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 8:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/earwigfactoryrg.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 9:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/GoodDog.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 10:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/If.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 11:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Sickness.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 12:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/forte.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 13:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/glazkrak.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 14:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/gladifilthefte.ttf");
                    previewText.setTypeface(typeface);
                    break;

                case 15:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/punk_kid.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 16:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/immortal.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 17:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/BRICK.TTF");
                    previewText.setTypeface(typeface);
                    break;
                case 18:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MetalMacabre.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 19:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/chant.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 20:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/lithos.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 21:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Sniglet-ExtraBold.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 22:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/modeschrift.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 23:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/lvnm.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 24:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/rumburak.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 25:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/trajanpro.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 26:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/rundkursiv.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 27:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Quikhand.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 28:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/still time.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 29:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/njnaruto.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 30:
                    typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/blacker.text-regular.ttf");
                    previewText.setTypeface(typeface);
                    break;
                case 31:
                    // Unlike the other cases, this one stores the face in the fragment's typeface
                    // field and reads assets through the activity; it sets the same preview, and
                    // as the last case it needs no break.
                    FontFragment.this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/barbatrick.ttf");
                    previewText.setTypeface(FontFragment.this.typeface);

            }
            // A tap on the preview text selects the row the same way a tap on the check box does.
            previewText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing and then setting leaves the box checked, so the branch below always
                    // takes the selecting arm.
                    checkBox.setChecked(false);
                    checkBox.setChecked(true);

                    if (checkBox.isChecked()) {
                        selectedPosition = position;
                        applyFont(position);
                        activity.mainText.invalidate();

                    } else {
                        selectedPosition = 0;
                    }
                    // Redraws the rows so that the box checked before clears and only the row at
                    // selectedPosition stays checked.
                    notifyDataSetChanged();
                }
            });
            // The box has already toggled when this runs, so isChecked tells whether the tap
            // selected it or cleared it.
            checkBox.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {


                    if (checkBox.isChecked()) {
                        selectedPosition = position;
                        applyFont(position);
                        activity.mainText.invalidate();

                    } else {
                        // Clearing the checked box moves the selection to row 0 but does not apply
                        // row 0's font.
                        selectedPosition = 0;
                    }
                    notifyDataSetChanged();


                }
            });

            return view;
        }

    }

}
