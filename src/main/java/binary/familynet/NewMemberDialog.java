package binary.familynet;

import binary.fsi.FSIReceiver;
import binary.fsi.Service;
import binary.fsi.ServiceRegistry;
import binary.updatermessages.BrandInfo;

import netscape.application.Application;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Target;
import netscape.application.TextField;
import netscape.application.WindowOwner;
import netscape.util.Vector;

/**
 * The member form. A new member fills it in from the sign-on dialog; a signed-on member opens it
 * from the options panel to see and change his details.
 */

class NewMemberDialog extends UIDialog implements FSIReceiver, Target {

    // One label for each entry that Member(Vector) reads, in that order; entry 21, the brand, is
    // not asked for.
    private static final String[] LABELS = {"First Name", "Last Name", "User Name", "E-mail", "Password",
        "Zip Code", "Province", "Country", "Birth Year", "Gender", "State", "Education", "Marital Status",
        "Children", "Employment", "Job", "Income", "Computer Use", "Sports", "Hobbies", "Other"};
    private static final int USER_NAME = 2, PASSWORD = 4;

    private VerificationDialog verificationDialog;      // the sign-on dialog; null when editing
    private Member theMember;                           // the member being edited, once it has arrived
    private int memberID = -1;                          // a new member has no id yet
    private ContainerView theBackground;
    private FourStateButton okButton, cancelButton;
    private LimitedTextField[] fields = new LimitedTextField[LABELS.length];

    NewMemberDialog(VerificationDialog verificationDialog) {
        this();
        this.verificationDialog = verificationDialog;
        show();
    }

    NewMemberDialog(WindowOwner owner) {
        this();
        setOwner(owner);
        // The user name is who signs on and the password is changed in the password dialog.
        fields[USER_NAME].setEditable(false);
        fields[PASSWORD].setEditable(false);
        okButton.setEnabled(false);     // until the member has arrived
        show();

        MainApp theApp = (MainApp) Application.application();
        ServiceRegistry registry = theApp.getServiceRegistry();
        Service reader = registry.getServiceByName("MemDirService");
        memberID = theApp.getGroupDirectory().getCurrentMemberID();
        try {
            reader.getItemByID(registry.getUniqueRequestNumber(), new Integer(memberID), new Member(), memberID, this);
        } catch (Throwable t) {
            t.printStackTrace();
            Notify(0, "MemDirService", t);
        }
    }

    private NewMemberDialog() {
        super("Member Information", 100, 100, 560, 400);
        center();

        theBackground = tiledBackground(560, 400);

        for (int i = 0; i < LABELS.length; i++) {
            // two columns of eleven rows
            int x = (i < 11) ? 16 : 290;
            int y = 16 + (i % 11) * 30;
            TextField label = TextField.createLabel(LABELS[i]);
            label.moveTo(x, y);
            label.setTextColor(Color.white);
            fields[i] = new LimitedTextField(x + 104, y, 150, 18, (i == PASSWORD) ? 20 : 50);
            theBackground.addSubview(label);
            theBackground.addSubview(fields[i]);
        }
        fields[PASSWORD].setDrawableCharacter('*');
        // Tab goes down the form and back to the top; backtab goes the other way.
        for (int i = 0; i < fields.length; i++) {
            fields[i].setTabField(fields[(i + 1) % fields.length]);
            fields[(i + 1) % fields.length].setBacktabField(fields[i]);
        }

        okButton = artButton("ok", "Ok", 416, 350);
        cancelButton = artButton("cancel", "Cancel", 484, 350);

        theBackground.addSubview(okButton);
        theBackground.addSubview(cancelButton);
        addSubview(theBackground);

        fields[0].setFocusedView();
    }

    /**
     * Save sends the form as a Member; the dialog stays open until the reply says it was stored.
     */
    public void performCommand(String command, Object arg) {
        if (command.equals("Ok")) {
            if (verificationDialog != null && (fields[USER_NAME].stringValue().trim().equals("")
                    || fields[PASSWORD].stringValue().length() < 4)) {
                new ModalDialog("Member Information", "Please enter a Username and a password of at least 4 characters.", 1);
                return;
            }
            Vector entries = new Vector();
            for (int i = 0; i < fields.length; i++)
                entries.addElement(fields[i].stringValue());
            entries.addElement(new BrandInfo().brand());
            Member member = new Member(entries);
            if (theMember != null) {
                member.setID(memberID);
                member.setPassword(theMember.getPassword());
            }

            MainApp theApp = (MainApp) Application.application();
            ServiceRegistry registry = theApp.getServiceRegistry();
            Service writer = registry.getServiceByName("MemDirService");
            okButton.setEnabled(false);
            try {
                writer.writeData(registry.getUniqueRequestNumber(), member, memberID, this);
            } catch (Throwable t) {
                t.printStackTrace();
                Notify(0, "MemDirService", t);
            }
        }
        else if (command.equals("Cancel")) {
            hide();
            if (verificationDialog != null)
                verificationDialog.enableButtons(true);
        }
    }

    /**
     * When editing, the first reply is the member to show. After a save a new member gets an
     * Integer id above 0 (any other Integer: the user name is taken) and an edited one gets the
     * Member back.
     */
    public void Notify(int request, String message, Object data) {
        if (verificationDialog == null && theMember == null) {
            if (data instanceof Member) {
                theMember = (Member) data;
                String[] values = {theMember.getFirstName(), theMember.getLastName(), theMember.getUserName(),
                    theMember.getEmail(), "", theMember.getZip(), theMember.getProvince(), theMember.getCountry(),
                    theMember.getBirthYear(), theMember.getGender(), theMember.getState(), theMember.getEducation(),
                    theMember.getMarital(), theMember.getChildren(), theMember.getEmployment(), theMember.getJob(),
                    theMember.getIncome(), theMember.getComputerUse(), theMember.getSports(), theMember.getHobbies(),
                    theMember.getOther()};
                // Member keeps "n" for an entry that was left empty.
                for (int i = 0; i < fields.length; i++)
                    fields[i].setStringValue((values[i] == null || values[i].equals("n")) ? "" : values[i]);
                okButton.setEnabled(true);
                setDirty(true);
            } else {
                new ModalDialog("Member Information", "Sorry, we could not get your member information.", 1);
                hide();
            }
        }
        else if (verificationDialog != null && data instanceof Integer && ((Integer) data).intValue() > 0) {
            verificationDialog.setFields(fields[USER_NAME].stringValue(), fields[PASSWORD].stringValue());
            verificationDialog.enableButtons(true);
            hide();
        }
        else if (verificationDialog == null && data instanceof Member) {
            hide();
        }
        else {
            okButton.setEnabled(true);
            if (verificationDialog != null && data instanceof Integer)
                new ModalDialog("Member Information", "Sorry, that Username is already taken.  Please choose another one.", 1);
            else
                new ModalDialog("Member Information", "Sorry, we could not save your member information.", 1);
        }
    }

    /**
     * Always accepts notifications.
     */
    public boolean isReceptive() {
        return true;
    }
}
