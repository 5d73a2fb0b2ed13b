/*
 * Shows the app's user agreement as a read-only screen. onCreate inflates the agreement layout,
 * tints the status bar and makes the back button close the activity. It then fills the body view
 * with a fixed text block built by getAgreementText. No state is kept, and no result is set for
 * the caller.
 */
package com.example.molluskmapscan;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds no fields, since everything it shows comes from the layout and the string below.
 * Recreating the activity, for example on rotation, simply rebuilds the same screen.
 */
public class UserAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call must run first so the AppCompat window and theme are set up before
        // any layout is attached.
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, because findViewById only searches the
        // views it inflated.
        setContentView(R.layout.activity_user_agreement);

        // Status bar color — matches the app's blue theme
        getWindow().setStatusBarColor(Color.parseColor("#1976D2"));

        // Both lookups return null if activity_user_agreement lacks these ids, and the
        // setOnClickListener and setText calls below would then throw. These ids must stay in step
        // with that layout.
        ImageButton btnBack = findViewById(R.id.btnBack);
        TextView tvBody     = findViewById(R.id.tvAgreementBody);

        // Close and return to the previous screen
        btnBack.setOnClickListener(v -> finish());

        // Set agreement text
        tvBody.setText(getAgreementText());
    }

    /**
     * Builds the whole agreement as one String from adjacent literals. Every operand is a literal,
     * so the expression is a Java constant expression and each call returns the same interned
     * string. The text is hard-coded here rather than read from string resources, so changing the
     * wording means editing this method.
     */
    private String getAgreementText() {
        // The text's layout depends on the newline escapes: a single \n ends each heading line and
        // \n\n separates paragraphs, which gives the TextView blank lines between sections. The
        // final sentence has no trailing newline.
        return "User Agreement for Mollusk MapScan\n\n"

                + "By creating an account and using the Mollusk MapScan System, you acknowledge "
                + "and agree to the following terms and conditions. These policies ensure the "
                + "responsible, secure, and ethical use of the system for mollusk identification, "
                + "mapping, and research within selected coastal barangays of Davao Occidental.\n\n"

                + "1. Purpose of the System\n"
                + "Mollusk MapScan is developed to support scientific research, community-based monitoring, "
                + "and conservation activities. The data collected through the system may be used by the "
                + "Municipal Agriculture Office (MAO), Bureau of Fisheries and Aquatic Resources (BFAR), "
                + "LGUs, and authorized stakeholders for environmental assessment and resource management.\n\n"

                + "2. User Responsibilities\n"
                + "Users agree to provide accurate information during registration and when submitting "
                + "mollusk images, location data, or any system input. Users must not upload inappropriate, "
                + "false, or misleading content. Any misuse of data, manipulation of records, or "
                + "unauthorized system access may result in account suspension or removal.\n\n"

                + "3. Data Collection and Privacy\n"
                + "The system collects personal information (such as name and email), uploaded images, "
                + "geographic coordinates, timestamps, and classification results. All data will be handled "
                + "confidentially and used only for research, monitoring, system analysis, and report "
                + "generation. Personal information will not be shared publicly without consent, except "
                + "when required by authorized agencies for environmental or administrative purposes.\n\n"

                + "4. Accuracy of Classification\n"
                + "The mobile application uses a Convolutional Neural Network (CNN) model for mollusk "
                + "identification. While the system is designed to provide reliable results, it may not "
                + "always be 100% accurate. Users understand that classification outputs serve as "
                + "decision-support information and should be verified when necessary. Incorrect or "
                + "unclear results may be reviewed and corrected by the system administrator.\n\n"

                + "5. Acceptable Use\n"
                + "Users agree not to engage in actions that may compromise the integrity or security of "
                + "the system. This includes attempting to bypass access controls, altering or deleting "
                + "records without authorization, exploiting location data for harmful activities, or "
                + "uploading non-mollusk images.\n\n"

                + "6. Administrative Rights\n"
                + "System administrators reserve the right to review, validate, modify, or remove species "
                + "records, user submissions, and incorrect data. Admins may also deactivate accounts "
                + "involved in violations or suspicious activity. Administrators may update system "
                + "features, policies, and security measures to ensure proper operation.\n\n"

                + "7. System Limitations\n"
                + "The mobile identification feature works offline, but uploading data and viewing map "
                + "updates require an internet connection. The system currently supports identification "
                + "of Imbao (Anodontia edentula), Talaba (Ostrea spp.), and Tahong (Perna viridis). "
                + "The developers are not liable for damages resulting from system misuse or inaccuracies "
                + "in classification.\n\n"

                + "Consent and Agreement\n"
                + "By proceeding with account creation, you confirm that you have read, understood, and "
                + "agreed to this User Agreement. You also consent to the collection, storage, and "
                + "processing of your data as described in this policy.\n\n"

                + "If you do not agree to these terms, you should not create an account or use the system.";
    }
}
