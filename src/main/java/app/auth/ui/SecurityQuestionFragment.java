/*
 * Lets the user pick a security question from a fixed list and type an answer, in one of two modes
 * chosen by AppState.forgotMode. In set mode, Next stores the chosen list position and the answer
 * through CryptoUtils. In forgot mode, Next compares both with the stored values and clears
 * forgotMode on a match. The selection callbacks write the chosen index into the shared
 * AppState.questionPosition, which Next later reads. On success in either mode, control passes to
 * the host through QuestionCompletionListener.proceed.
 */
package app.auth.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.auth.callback.QuestionCompletionListener;
import app.wallet.main.state.AppState;
import app.util.CryptoUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.jalvator.idcardswallet.R;

import java.util.ArrayList;
import java.util.List;

public class SecurityQuestionFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public TextView instructionsTextView;
    public TextInputEditText answerOfQuestion;
    public AutoCompleteTextView autoCompleteTextView;
    public QuestionCompletionListener questionCompletionListener;
    public String answerValue;
    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement QuestionCompletionListener; if it does not, the
            // cast failure is swallowed and the field stays null.
            questionCompletionListener = (QuestionCompletionListener) context;
        } catch (ClassCastException ignored) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_question, container, false);
        instructionsTextView = view.findViewById(R.id.instructions);
        autoCompleteTextView = view.findViewById(R.id.autoComplete);



        // The same layout serves both modes, and only the instruction text differs.
        if (AppState.forgotMode){
            instructionsTextView.setText(getString(R.string.forget_security_question));
        } else {
            instructionsTextView.setText(getString(R.string.set_security_question));
        }

        // Index 0 is a prompt, not a question. Positions are stored as the answer key, so
        // reordering or inserting entries changes which question an already-saved index points to.
        List<String> ITEMS = new ArrayList<>();

        ITEMS.add("Please Select Security Question?");
        ITEMS.add("What is the country of your ultimate dream vacation?");
        ITEMS.add("What is the name of your favorite childhood teacher?");
        ITEMS.add("To what city did you go on your honeymoon?");
        ITEMS.add("What time of the day were you born?");
        ITEMS.add("What was the name of your elementary / primary school?");
        ITEMS.add("What is the name of the company of your first job?");
        ITEMS.add("What was your favorite place to visit as a child?");
        ITEMS.add("What is your spouse's mother's maiden name?");
        ITEMS.add("What was your dream job as a child?");
        ITEMS.add("What is the street number of the house you grew up in?");
        ITEMS.add("What is the license plate (registration) of your dad's first car?");
        ITEMS.add("Who was your childhood hero?");
        ITEMS.add("What was the first concert you attended?");
        ITEMS.add("What are the last 5 digits of your credit card?");
        ITEMS.add("What are the last 5 of your Social Security number?");
        ITEMS.add("What is your current car registration number?");
        ITEMS.add("What are the last 5 digits of your driver's license number?");
        ITEMS.add("What month and day is your anniversary? (e.g., January 2)");
        ITEMS.add("What is your grandmother's first name?");
        ITEMS.add("What is your mother's middle name?");
        ITEMS.add("What is the last name of your favorite high school teacher?");
        ITEMS.add("What was the make and model of your first car?");
        ITEMS.add("Where did you vacation last year?");
        ITEMS.add("What is the name of your grandmother's dog?");
        ITEMS.add("What is the name, breed, and color of current pet?");
        ITEMS.add("What is your preferred musical genre?");
        ITEMS.add("In what city and country do you want to retire?");
        ITEMS.add("What is the name of the first undergraduate college you attended?");
        ITEMS.add("What was your high school mascot?");
        ITEMS.add("What year did you graduate from High School?");
        ITEMS.add("What is the name of the first school you attended?");

        // Create an ArrayAdapter for the AutoCompleteTextView
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.question_item, ITEMS);
        adapter.setDropDownViewResource(R.layout.question_item);

        autoCompleteTextView.setAdapter(adapter);
        // Both this listener and the click listener write the same shared index, so whichever
        // fires last decides what Next sees.
        autoCompleteTextView.setOnItemSelectedListener(this);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the picked index; Next saves it in set mode and compares it in forgot mode.
                AppState.questionPosition = position;

            }
        });
        answerOfQuestion = view.findViewById(R.id.answerOfQ);

            view.findViewById(R.id.next).setOnClickListener(v -> {

                // The answer is read only when Next is pressed, not while typing.
                answerValue = answerOfQuestion.getText().toString();

                if (!AppState.forgotMode) {
                    // Position 0 is the prompt entry, so a user who never picked a question is
                    // stopped here in set mode.
                    if (AppState.questionPosition == 0) {
                        Toast.makeText(getActivity(), "Please Select Your Question First!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (answerValue.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Answer First!", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Writes the position and the answer under the keys the forgot-mode branch
                    // reads back, so the key strings must stay identical in both places.
                    CryptoUtils.saveInt(getActivity(), "QuestionPosition", AppState.questionPosition);

                    CryptoUtils.saveString(getActivity(), "answer_value", answerValue);

                    Log.e("Save run", "  " + AppState.questionPosition);

                } else {


                    // Both checks must pass. The position must equal the stored one, where a
                    // missing int reads as 0, and the answers are compared after lowercasing both
                    // sides. For example, a stored "Paris" matches a typed "paris" or "PARIS", but
                    // not "Paris " with a trailing space.
                    if (!(CryptoUtils.loadInt(getActivity(), "QuestionPosition", 0) == AppState.questionPosition) ||
                            !(CryptoUtils.loadString(getActivity(), "answer_value").toLowerCase().contentEquals(answerValue.toLowerCase()))) {
                        Toast.makeText(getActivity(), "Your Question or Answer is incorrect!", Toast.LENGTH_SHORT).show();

                        Log.e("postion of ans save ", CryptoUtils.loadInt(getActivity(), "QuestionPosition", 0) + "position" + AppState.questionPosition);

                        return;
                    } else {

                        Log.e("Forgor password  ", "");
                        // Clearing the flag makes the next use of this fragment, and anything else
                        // reading AppState.forgotMode, behave as set mode.
                        AppState.forgotMode = false;
                    }
                }

                // Reached only after a successful save or a successful match; every failure path
                // returns before this line.
                questionCompletionListener.proceed();
            });

        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Keeps the selected index for Next, like a picked item.
        AppState.questionPosition = i;

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
