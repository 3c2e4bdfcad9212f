/*
 * Runs one simulated network node as a fixed-layout Swing window. Construction builds the window,
 * then asks Action for a random node name and port and starts Receive on that port. Neighbor
 * Discovery checks the typed distance, then starts the multicast receiver and transmitter with the
 * name, distance and port. VF routing and Send both rely on state that Discovery sets: routing
 * reads the neighbour table inside mrx and the distance in dis, and Send reads mrx plus the path
 * that Receive holds in fPath.
 */
package com.design;

import com.privaria.Action;
import com.privaria.Receive;
import com.multicast.MulticastRx;
import com.multicast.MulticastTx;

import java.awt.EventQueue;
import java.io.FileInputStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Acts as both the window and the shared state passed to Receive and MulticastRx; its public
 * fields and text areas are what those classes can reach.
 */
public class Node extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Single Action instance reused for the name, the port, routing and data sending.
	 */
	public Action action;
	/**
	 * Random name of the form "VF" plus three digits; it appears in the title and txtSource and is
	 * always the first hop of a path started here.
	 */
	public String source;
	/**
	 * Port from Action, used both for Receive and in the MulticastTx announcement.
	 */
	int port;

	/**
	 * Stays null until Neighbor Discovery succeeds; routing and sendData read its hm keys as the
	 * neighbour table.
	 */
	public MulticastRx mrx;
	/**
	 * Created in init with this frame; Send reads its fPath as the route to use.
	 */
	Receive receive;
	/**
	 * This is null until Neighbor Discovery accepts a distance, which must be a whole number.
	 */
	public String dis;

	/**
	 * initComponents must run before init, because init writes into txtSource, which
	 * initComponents creates.
	 */
	public Node() {
		initComponents();
		init();
	}

	/**
	 * Each Action getter builds its own SourceAndPort, so the name and the port are drawn
	 * independently.
	 */
	private void init() {
		action = new Action();
		source = action.getSource();
		setTitle(source);
		
		txtSource.setText(source);
		port = action.getPort();
		receive = new Receive(this, port, action);
	}

	/**
	 * Every container uses a null layout, so each component is placed only by its setBounds
	 * rectangle.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jtaNeigh = new JTextArea();
		jPanel4 = new JPanel();
		jLabel4 = new JLabel();
		txtDestination = new JTextField();
		btnVFRouting = new JButton();
		jPanel5 = new JPanel();
		btnNeigh = new JButton();
		txtDistance = new JTextField();
		txtSource = new JTextField();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jPanel6 = new JPanel();
		lblVllPath = new JLabel();
		jLabel6 = new JLabel();
		jPanel7 = new JPanel();
		jPanel8 = new JPanel();
		jScrollPane2 = new JScrollPane();
		jtaStatus = new JTextArea();
		jPanel9 = new JPanel();
		jScrollPane3 = new JScrollPane();
		jtaData = new JTextArea();
		btnBrowse = new JButton();
		btnSend = new JButton();
		btnClear = new JButton();
		jPanel10 = new JPanel();
		jScrollPane4 = new JScrollPane();
		jtaReceive = new JTextArea();
		btnQuit = new JButton();

		// Closing the window ends the whole JVM, including any listener threads that Receive or
		// MulticastRx started.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		getContentPane().setLayout(null);

		jPanel1.setBorder(javax.swing.BorderFactory.createMatteBorder(6, 6, 2,
				2, new java.awt.Color(204, 0, 204)));
		jPanel1.setLayout(null);

		jLabel1.setFont(new java.awt.Font("Forte", java.awt.Font.BOLD, 24));
		jLabel1
				.setForeground(javax.swing.UIManager.getDefaults().getColor(
						"InternalFrame.activeTitleGradient"));
		jLabel1
				.setText("Virtual-Force Based Geometric Roting Protoal in MANET's");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(30, 0, 670, 40);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(10, 10, 720, 40);

		jPanel2.setBorder(new LineBorder(new java.awt.Color(102, 0, 153), 2,
				true));
		jPanel2.setLayout(null);

		jPanel3.setBorder(javax.swing.BorderFactory.createMatteBorder(3, 3, 1,
				1, new java.awt.Color(255, 0, 153)));
		jPanel3.setLayout(null);

		jtaNeigh.setColumns(20);
		jtaNeigh.setRows(5);
		jScrollPane1.setViewportView(jtaNeigh);
		// The neighbour list is read-only here; it is public and is not written anywhere in this
		// class.
		jtaNeigh.setEditable(false);
		jPanel3.add(jScrollPane1);
		jScrollPane1.setBounds(10, 10, 200, 110);

		jPanel2.add(jPanel3);
		jPanel3.setBounds(240, 10, 220, 130);

		jPanel4.setBorder(javax.swing.BorderFactory.createMatteBorder(3, 3, 1,
				1, new java.awt.Color(255, 0, 153)));
		jPanel4.setLayout(null);

		jLabel4.setFont(new java.awt.Font("Sylfaen", java.awt.Font.BOLD, 12));
		jLabel4.setForeground(new java.awt.Color(153, 0, 0));
		jLabel4.setText("Destination :");
		jPanel4.add(jLabel4);
		jLabel4.setBounds(10, 20, 80, 20);
		jPanel4.add(txtDestination);
		txtDestination.setBounds(90, 20, 140, 20);

		btnVFRouting.setFont(new java.awt.Font("Arial Black", java.awt.Font.BOLD, 12));
		btnVFRouting.setForeground(new java.awt.Color(102, 102, 255));
		btnVFRouting.setText("VF Geometic Routing");
		btnVFRouting.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnVFRoutingActionPerformed(evt);
			}
		});
		jPanel4.add(btnVFRouting);
		btnVFRouting.setBounds(10, 70, 220, 30);

		jPanel2.add(jPanel4);
		jPanel4.setBounds(470, 10, 240, 130);

		jPanel5.setBorder(javax.swing.BorderFactory.createMatteBorder(3, 3, 1,
				1, new java.awt.Color(255, 51, 153)));
		jPanel5.setLayout(null);

		btnNeigh.setFont(new java.awt.Font("Arial Black", java.awt.Font.BOLD, 12));
		btnNeigh.setForeground(new java.awt.Color(51, 51, 255));
		btnNeigh.setText("Neighbor Discovery");
		btnNeigh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnNeighActionPerformed(evt);
			}
		});
		jPanel5.add(btnNeigh);
		btnNeigh.setBounds(10, 80, 200, 30);
		jPanel5.add(txtDistance);
		txtDistance.setBounds(70, 50, 140, 20);
		
		jPanel5.add(txtSource);
		txtSource.setBounds(70, 10, 140, 20);
		// The source name is fixed by init and can't be edited.
		txtSource.setEditable(false);

		jLabel2.setFont(new java.awt.Font("Sylfaen", java.awt.Font.BOLD, 12));
		jLabel2.setForeground(new java.awt.Color(153, 0, 0));
		jLabel2.setText("Source ");
		jPanel5.add(jLabel2);
		jLabel2.setBounds(10, 10, 50, 20);

		jLabel3.setFont(new java.awt.Font("Sylfaen", java.awt.Font.BOLD, 12));
		jLabel3.setForeground(new java.awt.Color(153, 0, 0));
		jLabel3.setText("Distance ");
		jPanel5.add(jLabel3);
		jLabel3.setBounds(10, 50, 60, 20);

		jPanel2.add(jPanel5);
		jPanel5.setBounds(10, 10, 220, 130);

		jPanel6.setBorder(javax.swing.BorderFactory
				.createTitledBorder("Geometric Path"));
		jPanel6.setLayout(null);

		lblVllPath.setFont(new java.awt.Font("Arial Black",
				java.awt.Font.BOLD | java.awt.Font.ITALIC, 12));
		lblVllPath.setForeground(new java.awt.Color(102, 102, 255));
		// Holds the text "jLabel5" until something writes the public lblVllPath.
		lblVllPath.setText("jLabel5");
		jPanel6.add(lblVllPath);
		lblVllPath.setBounds(100, 14, 590, 30);

		jLabel6.setFont(new java.awt.Font("Arial Black", java.awt.Font.BOLD, 12));
		jLabel6.setForeground(new java.awt.Color(153, 0, 0));
		jLabel6.setText("VLL Path :");
		jPanel6.add(jLabel6);
		jLabel6.setBounds(10, 10, 80, 30);

		jPanel2.add(jPanel6);
		jPanel6.setBounds(10, 140, 700, 50);

		getContentPane().add(jPanel2);
		jPanel2.setBounds(10, 60, 720, 200);

		jPanel7.setBorder(javax.swing.BorderFactory.createMatteBorder(3, 3, 1,
				1, new java.awt.Color(255, 0, 204)));
		jPanel7.setLayout(null);

		jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
				"Status", javax.swing.border.TitledBorder.CENTER,
				javax.swing.border.TitledBorder.DEFAULT_POSITION));
		jPanel8.setLayout(null);

		jtaStatus.setColumns(20);
		jtaStatus.setRows(5);
		jScrollPane2.setViewportView(jtaStatus);
		jtaStatus.setEditable(false);
		jPanel8.add(jScrollPane2);
		jScrollPane2.setBounds(10, 20, 166, 170);

		jPanel7.add(jPanel8);
		jPanel8.setBounds(10, 10, 190, 200);

		jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
				"Data Sending", javax.swing.border.TitledBorder.CENTER,
				javax.swing.border.TitledBorder.DEFAULT_POSITION));
		jPanel9.setLayout(null);

		jtaData.setColumns(20);
		jtaData.setRows(5);
		jScrollPane3.setViewportView(jtaData);

		jPanel9.add(jScrollPane3);
		jScrollPane3.setBounds(10, 20, 240, 150);

		btnBrowse.setFont(new java.awt.Font("Bodoni MT Black", java.awt.Font.BOLD, 11));
		btnBrowse.setForeground(new java.awt.Color(102, 102, 255));
		btnBrowse.setText("Browse");
		btnBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnBrowseActionPerformed(evt);
			}
		});
		jPanel9.add(btnBrowse);
		btnBrowse.setBounds(10, 170, 80, 23);

		btnSend.setFont(new java.awt.Font("Bodoni MT Black", java.awt.Font.BOLD, 11));
		btnSend.setForeground(new java.awt.Color(102, 102, 255));
		btnSend.setText("Send");
		btnSend.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSendActionPerformed(evt);
			}
		});
		jPanel9.add(btnSend);
		btnSend.setBounds(90, 170, 80, 23);

		btnClear.setFont(new java.awt.Font("Bodoni MT Black", java.awt.Font.BOLD, 11));
		btnClear.setForeground(new java.awt.Color(102, 102, 255));
		btnClear.setText("Clear");
		btnClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnClearActionPerformed(evt);
			}
		});
		jPanel9.add(btnClear);
		btnClear.setBounds(170, 170, 80, 23);

		jPanel7.add(jPanel9);
		jPanel9.setBounds(200, 10, 260, 200);

		jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
				"Data Receiving", javax.swing.border.TitledBorder.CENTER,
				javax.swing.border.TitledBorder.DEFAULT_POSITION));
		jPanel10.setLayout(null);

		jtaReceive.setColumns(20);
		jtaReceive.setRows(5);
		jScrollPane4.setViewportView(jtaReceive);
		jPanel10.add(jScrollPane4);
		jScrollPane4.setBounds(10, 20, 230, 150);

		btnQuit.setFont(new java.awt.Font("Bodoni MT Black", java.awt.Font.BOLD, 11));
		btnQuit.setForeground(new java.awt.Color(102, 102, 255));
		btnQuit.setText("Quit");
		btnQuit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnQuitActionPerformed(evt);
			}
		});
		jPanel10.add(btnQuit);
		btnQuit.setBounds(170, 170, 70, 23);

		jPanel7.add(jPanel10);
		jPanel10.setBounds(460, 10, 250, 200);

		getContentPane().add(jPanel7);
		jPanel7.setBounds(10, 265, 720, 220);

		// Sized to hold the lowest panel, which starts at y 265 and is 220 tall, so it ends at
		// 485.
		setSize(750, 530);
		setResizable(false);
		// The frame is shown during construction, before init creates Receive; main's later
		// setVisible call only repeats this.
		setVisible(true);
	}

	private void btnQuitActionPerformed(java.awt.event.ActionEvent evt) {
		System.exit(0);
	}

	/**
	 * Empties the outgoing and received text but leaves the status log alone.
	 */
	private void btnClearActionPerformed(java.awt.event.ActionEvent evt) {
		jtaData.setText("");
		jtaReceive.setText("");
	}

	/**
	 * Only an exactly empty message is refused, so whitespace alone is sent. For example, an fPath
	 * of "VF123 -> VF456 -> VF789" becomes [VF123, VF456, VF789], and sendData then drops VF123
	 * and sends to VF456.
	 */
	private void btnSendActionPerformed(java.awt.event.ActionEvent evt) {
		String text = jtaData.getText();
		if (text.equals("")) {
			JOptionPane.showMessageDialog(null, "Enter the Message.");
		} else {
			Vector<String> path = action.getPath(receive.fPath);
			// sendData is true only once the data went out to the next hop.
			JOptionPane.showMessageDialog(null, action.sendData(jtaStatus, mrx,
					path, text) ? "Data Sent." : "Data Not Sent.");
		}
	}

	private void btnBrowseActionPerformed(java.awt.event.ActionEvent evt) {
		browse();
	}

	/**
	 * The start line is logged before the checks, so even a rejected click adds it to the status
	 * log.
	 */
	private void btnVFRoutingActionPerformed(java.awt.event.ActionEvent evt) {
		jtaStatus.append("VF Routing Started.\n");
		if (jtaNeigh.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "Neighbour Nodes are not there.");
		} else if (txtDestination.getText().equals("")) {
			JOptionPane.showMessageDialog(null, "Enter the Destination");
		} else {
			// The new path holds only this node. Direction "NULL" matches neither "F" nor "R", so
			// routing picks the force from the distance comparison.
			Vector<String> path = new Vector<String>();
			path.add(source);
			// Parsing succeeds only on a distance that passed the Discovery pattern.
			action.routing("NULL", jtaStatus, Integer.parseInt(dis), mrx,
					path, txtDestination.getText());
		}
	}

	/**
	 * Runs at most once successfully, because success disables both the button and the distance
	 * field, so dis and mrx are then fixed.
	 */
	private void btnNeighActionPerformed(java.awt.event.ActionEvent evt) {
		dis = txtDistance.getText();
		// Neighbours parse the distance as a whole number when routing.
		if (!dis.matches("[-+]?\\d{1,9}")) {
			JOptionPane.showMessageDialog(null, "Enter the Distance.");
		} else {
			// The receiver is created and stored before the announcement goes out through
			// MulticastTx.
			mrx = new MulticastRx(this);
			new MulticastTx(source, dis, port);
			btnNeigh.setEnabled(false);
			txtDistance.setEditable(false);
		}
	}

	/**
	 * Cancelling the chooser does nothing. Read errors are only printed, and the message box keeps
	 * its old text.
	 */
	private void browse() {
		JFileChooser jfr = new JFileChooser();
		int check = jfr.showOpenDialog(this);
		try {
			if (check == JFileChooser.APPROVE_OPTION) {
				String path = jfr.getSelectedFile().getPath();
				FileInputStream fis = new FileInputStream(path);
				// The buffer size comes from available(), and the bytes are decoded with the
				// platform default charset.
				byte b[] = new byte[fis.available()];
				fis.read(b);
				fis.close();
				jtaData.setText(new String(b));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the Windows look and feel can't load, the exception is printed and Swing's default look
	 * stays.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The frame is built on the event dispatch thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new Node().setVisible(true);
			}
		});
	}

	/**
	 * All are assigned in initComponents; the public text areas and label are the ones that other
	 * classes can write to.
	 */
	private javax.swing.JButton btnBrowse;
	private javax.swing.JButton btnClear;
	private javax.swing.JButton btnNeigh;
	private javax.swing.JButton btnQuit;
	private javax.swing.JButton btnSend;
	private javax.swing.JButton btnVFRouting;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel10;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JPanel jPanel8;
	private javax.swing.JPanel jPanel9;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JScrollPane jScrollPane2;
	private javax.swing.JScrollPane jScrollPane3;
	private javax.swing.JScrollPane jScrollPane4;
	private javax.swing.JTextArea jtaData;
	public javax.swing.JTextArea jtaNeigh;
	public javax.swing.JTextArea jtaReceive;
	public javax.swing.JTextArea jtaStatus;
	public javax.swing.JLabel lblVllPath;
	private javax.swing.JTextField txtDestination;
	private javax.swing.JTextField txtDistance;
	private javax.swing.JTextField txtSource;

}
