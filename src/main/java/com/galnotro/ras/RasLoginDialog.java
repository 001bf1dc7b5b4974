/*
 * Modal AWT login dialog that edits the user name, password and domain held in a RasDialParams.
 * The constructor fills the fields from the params, builds the layout and then blocks while the
 * dialog is shown. OK writes the three fields back into that same params object, and Cancel only
 * sets a flag. The caller reads isCancelled after the constructor returns and then dials with the
 * params.
 */
package com.galnotro.ras;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RasLoginDialog
extends Dialog
implements ActionListener{

	private static final int ENTRYFIELD_LENGTH = 20;

	private Button okayButton     = new Button("  OK  ");
	private Button cancelButton   = new Button("Cancel");

	private TextField userNameField = new TextField(ENTRYFIELD_LENGTH);
	private TextField passwordField  = new TextField(ENTRYFIELD_LENGTH);
	private TextField domainField = new TextField(ENTRYFIELD_LENGTH);
	private RasDialParams myParams;

	private boolean cancelPressed = false;


	public RasLoginDialog(Frame parent, RasDialParams params){
		// The dialog is modal, so the setVisible(true) at the end of this constructor does not
		// return until a button disposes the dialog.
		super(parent, "Login", true);
		myParams = params;
		// The echo character only masks what is shown; getText still returns the typed password.
		passwordField.setEchoChar( '*' );
		userNameField.setText( myParams.userName );
		passwordField.setText( myParams.password );
		domainField.setText( myParams.domain);

		cancelButton.addActionListener(this);
		okayButton.addActionListener(this);

		setLayout(new FlowLayout());

		Container container = new Panel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// **************************** This section adds the UserNameField with proportion 6
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		// Labels get weight 4 and fields weight 6, so any extra width is split 4 to 6 between the
		// two columns.
		constraints.weightx = 4;
		container.add(new Label("User Name: "), constraints);
		// REMAINDER ends the row after this field, so the next label starts a new row.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 6;
		container.add(userNameField, constraints);

		// **************************** This section adds the PasswordField with proportion 6
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.weightx = 4;
		container.add(new Label("Password: "), constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 6;
		container.add(passwordField, constraints);

		// **************************** This section adds the DomainField with proportion 6
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		constraints.weightx = 4;
		container.add(new Label("Domain:"), constraints);
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.weightx = 6;
		container.add(domainField, constraints);

		// *********************************************************************************
		// set weightx back to 0 not to fill up the whole panel
		constraints.weightx = 0;

		// add an empty label so the ok and cancel buttons are placed on their own row
		// of the GridBagLayout of Container container
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		container.add(new Label(""), constraints);

		// RELATIVE and then REMAINDER put OK and Cancel side by side on the last row.
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		container.add(okayButton, constraints);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		container.add(cancelButton, constraints);

		setSize(255, 160);

		setLocation(10,10);
		add(container);

		// Blocks here until actionPerformed calls dispose, so the caller sees the final params and
		// flag.
		setVisible(true);

	}



	public boolean isCancelled()
	{
		// False unless Cancel was pressed.
		return cancelPressed;
	}

	public void actionPerformed(ActionEvent evt)
	{
		// Cancel leaves myParams untouched, so the caller's values stay as they were.
		if ( evt.getSource() == cancelButton ){
			cancelPressed = true;
			dispose();
		}
		else if ( evt.getSource() == okayButton ){
			// Writes into the caller's RasDialParams object, which the caller then passes to the
			// native dial.
			myParams.userName = userNameField.getText();
			myParams.password  = passwordField.getText();
			myParams.domain = domainField.getText();
			dispose();
		}
	}


}
