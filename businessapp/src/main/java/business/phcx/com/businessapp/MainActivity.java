/*
 * Drives a secure-core device from one screen: each button runs one step of a device, application,
 * container and key workflow and writes the outcome to mMsgText. The device is obtained and
 * initialized in onCreate and disconnected in onDestroy. The open application and container live
 * in mApp and mContainer, so buttons must be used in order: open or create an application, then a
 * container, before the key, sign, verify and encrypt steps. Key generation, signing,
 * verification, decryption and encryption run on new threads and report back through numbered
 * messages to handler, which updates the view on the main thread.
 */
package business.phcx.com.businessapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import business.phcx.com.businessapp.util.Utils;

import iie.dcs.securecore.SecureCoreDevice;
import iie.dcs.securecore.blob.BlockCipherParam;
import iie.dcs.securecore.blob.ECCCipherBlob;
import iie.dcs.securecore.blob.ECCPublicKeyBlob;
import iie.dcs.securecore.blob.ECCSignatureBlob;
import iie.dcs.securecore.blob.EnvelopedKeyBlob;
import iie.dcs.securecore.cls.IHash;
import iie.dcs.securecore.cls.ILocalApplication;
import iie.dcs.securecore.cls.ILocalContainer;
import iie.dcs.securecore.cls.ILocalDevice;
import iie.dcs.securecore.cls.ISessionKey;
import iie.dcs.securecore.data.ResultCode;
import iie.dcs.securecore.data.SMAlgorithm;
import iie.dcs.securecore.excep.SecureCoreException;
import iie.dcs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
	/**
	 * Set once in onCreate and used by every button; onDestroy disconnects it.
	 */
	private ILocalDevice mSecureCoreDevice = null;

	/**
	 * The open application, or null. Create and open refuse while it is set, close resets it, and
	 * every container button needs it.
	 */
	private ILocalApplication mApp = null;
	/**
	 * The open container, or null. Only a close that returns SAR_OK resets it, so a failed close
	 * keeps it and opening or creating another stays refused.
	 */
	private ILocalContainer mContainer = null;
	private ISessionKey mSessionKey = null;
	private EditText mAppName = null;
	private EditText mContainerName = null;
	/**
	 * Shared between threads: the sign button fills it through SKF_ECCSignData, and the verify
	 * button checks it against the same plain text, so sign must run before verify.
	 */
	private ECCSignatureBlob mECCSignatureBlob = new ECCSignatureBlob();
	private BlockCipherParam mBlockCipherParam = new BlockCipherParam();
	/**
	 * Sign public key shared by verify and import. It is passed to SKF_GenECCKeyPair, and the
	 * export button loads exported bytes into it with setKey.
	 */
	private ECCPublicKeyBlob mSignPubKeyBlob = new ECCPublicKeyBlob();
	/**
	 * Encryption public key, loaded again from SKF_ExportPublicKey(false) at the start of each
	 * encrypt run.
	 */
	private ECCPublicKeyBlob mEncPubKeyBlob = new ECCPublicKeyBlob();
	byte[] key = {};
	byte[] plain = {};
	byte[] cipher = new byte[64];

	private TextView mMsgText = null;
	/**
	 * strSignature, encryptResult and decryptResult are written by worker threads just before they
	 * post 5, 13 or 15. The handler reads them when that message arrives, so each value must be
	 * assigned before sendEmptyMessage.
	 */
	private String strSignature = "";
	private String encryptResult = "";
	private String decryptResult = "";
	/**
	 * Built while the activity is constructed, so the no-argument Handler binds to the main looper
	 * and handleMessage runs on the UI thread; worker threads post codes here instead of touching
	 * views. Codes: 1 key pair generated, 2 no application, 3 no container, 4 key generation
	 * failed, 5 signed, 6 sign failed, 7 no sign public key, 8 no signature, 9 verified, 10 verify
	 * failed, 11 export failed, 12 no encryption public key, 13 encrypted, 14 encryption threw, 15
	 * decrypted, 16 decryption failed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mMsgText.setText("");
				// Names are read from mContainer and mApp when the message is handled, not when it
				// was sent, so the container must still be open at that moment.
				mMsgText.append("Sign key pair already exists in "
						+ mContainer.getName() + "\n");
				break;
			case 2:
				mMsgText.setText("");
				mMsgText.setText("No application opended\n");
				break;
			case 3:
				mMsgText.setText("");
				mMsgText.setText("No container openend");
				break;
			case 4:
				mMsgText.setText("");
				mMsgText.append("Failed to check sign key pair in "
						+ mContainer.getName());
				break;
			case 5:
				mMsgText.setText("");
				mMsgText.append("sign data in container "
						+ mContainer.getName() + ", signValue:"
						+ strSignature + "\n");
				break;
			case 6:
				// Failure codes 6, 10, 11 and 16 append rather than replace; the button already
				// cleared the text before its thread started.
				mMsgText.append("Failed to sign data in container "
						+ mContainer.getName());
				break;
			case 7:
				mMsgText.setText("Sign public key is null, export it first");
				break;
			case 8:
				mMsgText.setText("Signature is null, sign first");
				break;
			case 9:
				mMsgText.setText("");
				mMsgText.append("verify successfully in container "
						+ mContainer.getName() + "\n");
				break;
			case 10:
				mMsgText.append("Failed to verify in container "
						+ mContainer.getName());
				break;
			case 11:
				mMsgText.append("Failed to export Export encrypt public key in container "
						+ mContainer.getName());
				break;
			case 12:
				mMsgText.setText("Enc pub key is null, export enc pub key first");
				break;
			case 13:
				mMsgText.setText("");
				mMsgText.append("Encrypt successfully, Cipher:"
						+ encryptResult + "\n");
				break;
			case 14:
				mMsgText.setText("App " + mApp.getName() + " COntainer "
						+ mContainer.getName() + " Import session key Failed ");
				break;
			case 15:
				mMsgText.setText("");
				mMsgText.append("Decrypt successfully, Decrypt:"
						+ decryptResult + "\n");
				break;
			case 16:
				mMsgText.append("Failed to do ext ecc encrypt");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Disconnects the device obtained in onCreate once the activity goes away; super.onDestroy
		// runs first.
		super.onDestroy();
		if (mSecureCoreDevice != null) {
			mSecureCoreDevice.SKF_DisconnectDev();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this order
		// cannot be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.activity_main1);
		mMsgText = (TextView) findViewById(R.id.msg_text);
		mAppName = (EditText) findViewById(R.id.app_name_text);
		mContainerName = (EditText) findViewById(R.id.con_name_text);

		mSecureCoreDevice = SecureCoreDevice.getInstance();
		// Initialize must run before any listener below is clicked, since every button calls into
		// this device.
		mSecureCoreDevice.Initialize(this);

		findViewById(R.id.gen_root_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new root key is generated only when CheckRootKeyExistence does not
						// return SAR_OK, so an existing root key is kept and only reported.
						if (ResultCode.SAR_OK == mSecureCoreDevice
								.CheckRootKeyExistence()) {
							mMsgText.setText("Root key already generated");
						} else {
							ResultCode rs = mSecureCoreDevice
									.GenerateRootKey("123456");
							mMsgText.setText("Generate root key: "
									+ rs.toString());
						}
					}
				});

		findViewById(R.id.enum_app_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						List<String> appNameList = new ArrayList<String>();

						// SKF_EnumApplication fills appNameList; names are printed only on SAR_OK,
						// each followed by ", ".
						ResultCode rs = mSecureCoreDevice
								.SKF_EnumApplication(appNameList);
						if (rs == ResultCode.SAR_OK) {
							mMsgText.append("Apps:");
							for (String app : appNameList) {
								mMsgText.append(app + ", ");
							}
						} else {
							mMsgText.append("Failed to enum apps:"
									+ rs.toString());
						}
					}
				});

		// 创建应用
		findViewById(R.id.create_app_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						// Only one application can be held in mApp, so a second create or open is
						// refused until the close button clears it.
						if (mApp != null) {
							mMsgText.setText("Need to close the opened application "
									+ mApp.getName());
						} else {
							String appName = mAppName.getText().toString();

							try {
								// If creation throws, the assignment does not happen and mApp
								// stays null.
								mApp = mSecureCoreDevice
										.SKF_CreateApplication(appName);
								mMsgText.append("create application " + appName
										+ "successfully\n");
							} catch (SecureCoreException se) {
								mMsgText.append("SecureCore Exception "
										+ se.toString() + "\n");
							} catch (Exception e) {
								mMsgText.append("Failed to create application "
										+ appName + "  \n");
							}
						}
					}
				});
		// 打开
		findViewById(R.id.open_app_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						if (mApp != null) {
							mMsgText.setText("Need to close the opened application "
									+ mApp.getName());
						} else {
							String appName = mAppName.getText().toString();

							try {
								mApp = mSecureCoreDevice
										.SKF_OpenApplication(appName);
								mMsgText.append("open application " + appName
										+ " successfully\n");
							} catch (SecureCoreException se) {
								mMsgText.append("SecureCore Exception "
										+ se.toString() + "\n");
							} catch (Exception e) {
								mMsgText.append("Failed to open application "
										+ appName + " \n");
							}
						}
					}
				});
		findViewById(R.id.del_app_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						String appName = mAppName.getText().toString();
						// Deletes by the typed name without consulting mApp.
						ResultCode rs = mSecureCoreDevice
								.SKF_DeleteApplication(appName);
						mMsgText.append("delete application " + appName + " : "
								+ rs.toString() + "\n");
					}
				});

		findViewById(R.id.close_app_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						if (mApp == null) {
							mMsgText.setText("No opened Application\n");
						} else {
							// mApp is cleared whatever rs holds, so even a failed close frees the
							// slot for another create or open.
							ResultCode rs = mApp.SKF_CloseApplication();
							mMsgText.setText("Close application "
									+ mApp.getName() + " " + rs.toString());
							mApp = null;
						}
					}
				});

		findViewById(R.id.enum_con_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						if (mApp == null) {
							mMsgText.setText("No application opended\n");
						} else {
							List<String> conList = new ArrayList<String>();
							// SKF_EnumContainer fills conList; names are printed only on SAR_OK,
							// each followed by ";".
							ResultCode rs = mApp.SKF_EnumContainer(conList);
							if (ResultCode.SAR_OK == rs) {
								mMsgText.setText("Container List:");
								for (String con : conList) {
									mMsgText.append(con + ";");
								}
							} else {
								mMsgText.setText("Failed to enum container in application "
										+ mApp.getName() + " :" + rs.toString());
							}
						}
					}
				});

		findViewById(R.id.create_con_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						String conName = mContainerName.getText().toString();
						mMsgText.setText("");
						if (mApp == null) {
							mMsgText.setText("No application opended\n");
						} else {
							// Only one container can be held at a time; the close button must run
							// before another create or open.
							if (mContainer != null) {
								mMsgText.setText("Need to close container "
										+ mContainer.getName());
							} else {
								try {
									mContainer = mApp
											.SKF_CreateContainer(conName);
									mMsgText.append(" create container "
											+ conName + " in application "
											+ mApp.getName() + " successfully\n");
								} catch (SecureCoreException sc) {
									mMsgText.append("Failed to create container "
											+ conName
											+ " in application "
											+ mApp.getName()
											+ ":"
											+ sc.toString());
								} catch (Exception e) {
									mMsgText.append("Failed to create container "
											+ conName
											+ " in application "
											+ mApp.getName());
								}
							}
						}
					}
				});

		findViewById(R.id.open_con_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						String conName = mContainerName.getText().toString();
						mMsgText.setText("");
						if (mApp == null) {
							mMsgText.setText("No application opended\n");
						} else {
							if (mContainer != null) {
								mMsgText.setText("Need to close container "
										+ mContainer.getName());
							} else {
								try {
									mContainer = mApp
											.SKF_OpenContainer(conName);
									mMsgText.append("opend container "
											+ conName + " in application "
											+ mApp.getName() + " successfully\n");
								} catch (SecureCoreException sc) {
									mMsgText.append("Failed to open container "
											+ conName + " in application "
											+ mApp.getName() + ":"
											+ sc.toString());
								} catch (Exception e) {

								}
							}
						}
					}
				});

		findViewById(R.id.del_con_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						String conName = mContainerName.getText().toString();
						if (mApp == null) {
							mMsgText.setText("No application opended\n");
						} else {
							// Deletes by the typed container name inside mApp; a container held in
							// mContainer is not checked or reset here.
							ResultCode rs = mApp.SKF_DeleteContainer(conName);
							mMsgText.append("Delete container "
									+ conName
									+ (rs == ResultCode.SAR_OK ? "successfullly"
											: rs.toString()));
						}
					}
				});
		findViewById(R.id.close_con_btn).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						if (mContainer == null) {
							mMsgText.setText("no container opened\n");
						} else {
							ResultCode rs = mContainer.SKF_CloseContainer();
							mMsgText.append("Close container "
									+ mContainer.getName()
									+ (rs == ResultCode.SAR_OK ? "successfullly"
											: rs.toString()));
							// Only a successful close clears mContainer; on failure it stays set
							// and still blocks opening another container.
							if (rs == ResultCode.SAR_OK) {
								mContainer = null;
							}
						}
					}
				});

		findViewById(R.id.gen_key_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						mMsgText.setText("");
						// Device work runs off the UI thread; each outcome, including the missing
						// application or container cases, goes back as a message code instead of a
						// direct setText.
						new Thread() {
							@Override
							public void run() {
								if (mApp == null) {
									handler.sendEmptyMessage(2);

								} else {
									if (mContainer == null) {
										handler.sendEmptyMessage(3);
									} else {
										// Generates an SM2 key pair with the SGD_SM2_1 id in the
										// open container, with mSignPubKeyBlob as the public key
										// blob argument.
										ResultCode rs = mContainer
												.SKF_GenECCKeyPair(
														SMAlgorithm.SGD_SM2_1
																.value(),
														mSignPubKeyBlob);
										if (rs == ResultCode.SAR_OK) {
											handler.sendEmptyMessage(1);
										} else {
											handler.sendEmptyMessage(4);
										}
									}
								}

							}
						}.start();
					}
				});//产生key

		findViewById(R.id.sign_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						mMsgText.setText("");
						new Thread() {
							@Override
							public void run() {
								if (mApp == null) {
									handler.sendEmptyMessage(2);

								} else {
									if (mContainer == null) {
										handler.sendEmptyMessage(3);
									} else {
										// Sign and verify both use this same fixed text, so verify
										// can succeed only against a signature made by this
										// button.
										String plain = "1234567890";

										try {
											IHash hash = mSecureCoreDevice
													.SKF_DigestInit(
															SMAlgorithm.SGD_SM3
																	.value(),
															mSignPubKeyBlob,
															new byte[] { 0, 0,
																	0, 0 });
											byte[] hashData = hash
													.SKF_Digest(plain.getBytes());
											StringUtils
													.bytesToHexString(hashData);
											hash.SKF_CloseHandle();
										} catch (SecureCoreException e) {
											e.printStackTrace();
										}

										// After SAR_OK, R and S are read from mECCSignatureBlob,
										// which the verify button later passes to SKF_ECCVerify.
										ResultCode rs = mContainer
												.SKF_ECCSignData("123456",
														plain.getBytes(),
														mECCSignatureBlob);
										if (rs == ResultCode.SAR_OK) {
											byte[] R = mECCSignatureBlob
													.getR();
											byte[] S = mECCSignatureBlob
													.getS();
											String rr = StringUtils
													.bytesToHexString(R);
											String ss = StringUtils
													.bytesToHexString(S);
											// Hex-encoding R and S, joining the strings and
											// decoding back gives the bytes of R followed by S,
											// which are then Base64 encoded for display.
											String signature = rr + ss;
											byte[] b = Utils
													.hexStringToBytes(signature);
											strSignature = Base64.encodeToString(b,
													Base64.DEFAULT);
											// Base64.DEFAULT inserts line breaks and ends with a
											// newline; removing CR and LF leaves one line of text.
											strSignature = strSignature
													.replaceAll("\\\r", "");
											strSignature = strSignature
													.replaceAll("\\\n", "");
											
											handler.sendEmptyMessage(5);
										} else {
											handler.sendEmptyMessage(6);
										}
									}
								}
							}
						}.start();
					}
				});//对明文进行签名，这里面的签名值已经过Base64处理，大家也可以不用处理其返回结果是存在
		//mECCSignatureBlob中的。
		findViewById(R.id.verify_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						mMsgText.setText("");
						new Thread() {
							@Override
							public void run() {
								if (mApp == null) {
									handler.sendEmptyMessage(2);

								} else {
									if (mContainer == null) {
										handler.sendEmptyMessage(3);
									} else {
										// Checks run in order: a sign public key with an X
										// coordinate (else 7), then a signature whose R is set
										// (else 8).
										if (mSignPubKeyBlob == null
												|| mSignPubKeyBlob
														.getXCoordinate() == null) {
											handler.sendEmptyMessage(7);
										} else {
											if (mECCSignatureBlob == null
													|| mECCSignatureBlob.getR() == null) {
												handler.sendEmptyMessage(8);
											} else {
												String plain = "1234567890";
												// Verification is done by the device with the public
												// key blob, not through the container.
												ResultCode rs = mSecureCoreDevice
														.SKF_ECCVerify(
																mSignPubKeyBlob,
																plain.getBytes(),
																mECCSignatureBlob);
												if (rs == ResultCode.SAR_OK) {
													handler.sendEmptyMessage(9);
												} else {
													handler.sendEmptyMessage(10);
												}
											}
										}
									}
								}
							}
						}.start();
					}
				});
		
		findViewById(R.id.export_sign_pub_key_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						if (mApp == null) {
							mMsgText.setText("No application opended\n");
						} else {
							if (mContainer == null) {
								mMsgText.setText("No container openend");
							} else {
								try {
									byte[] pubkey = mContainer
											.SKF_ExportPublicKey(true);
									mMsgText.append("Export sign public key successfully in container "
											+ mContainer.getName() + "\n");
									// setKey loads the exported bytes into the shared blob that
									// verify and import then read.
									mSignPubKeyBlob.setKey(pubkey);
									mMsgText.append("SignPubKeyBlob:"
											+ mSignPubKeyBlob.toString());
								} catch (SecureCoreException se) {
									mMsgText.append("Failed to  export sign public key in container "
											+ mContainer.getName()
											+ " : "
											+ se.toString());
								} catch (Exception ex) {
									mMsgText.append("Failed to export sign public key in container "
											+ mContainer.getName()
											+ ": "
											+ ex.toString());
								}
							}
						}
					}
				});

		findViewById(R.id.import_enc_key_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");

						if (mApp == null) {
							mMsgText.setText("No application opended\n");
						} else {
							if (mContainer == null) {
								mMsgText.setText("No container openend");
							} else {
								// Same precondition as verify, but checked on the UI thread and
								// reported with setText directly.
								if (null == mSignPubKeyBlob
										|| null == mSignPubKeyBlob
												.getXCoordinate()) {
									mMsgText.setText("Sign public key is null, export it first");
								} else {
									byte[] symkey = {};
									ECCCipherBlob symKeyCipherBlob = new ECCCipherBlob();
									// The symmetric key is encrypted under the sign public key;
									// the enveloped blob is built and imported only when that
									// returns SAR_OK.
									ResultCode rs = mSecureCoreDevice
											.SKF_ExtECCEncrypt(mSignPubKeyBlob,
													symkey, symKeyCipherBlob);
									if (rs != ResultCode.SAR_OK) {
										mMsgText.append("Failed to encrypt symmetric key");
									} else {
										EnvelopedKeyBlob envelopedKeyBlob = new EnvelopedKeyBlob();
										envelopedKeyBlob.getPubKey()
												.setXCoordinate(new byte[] {});
										envelopedKeyBlob.getPubKey()
												.setYCoordinate(new byte[] {});
										envelopedKeyBlob
												.setEncryptedPriKey(new byte[] {});
										envelopedKeyBlob
												.setECCCipherBlob(symKeyCipherBlob);
										envelopedKeyBlob
												.setSymmAlgID(SMAlgorithm.SGD_SM4_ECB
														.value());
										rs = mContainer
												.SKF_ImportECCKeyPair(
														"123456",
														envelopedKeyBlob);
										if (rs == ResultCode.SAR_OK) {
											mMsgText.append("Import encrypt key pair successfully");
										} else {
											mMsgText.append("Failt to import encrypt key pair:"
													+ rs.toString());
										}
									}
								}
							}
						}
					}
				});

		findViewById(R.id.decrypt_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						mMsgText.setText("");
						new Thread() {
							@Override
							public void run() {
								if (mApp == null) {
									handler.sendEmptyMessage(2);

								} else {
									if (mContainer == null) {
										handler.sendEmptyMessage(3);
									} else {
										ECCPublicKeyBlob blob = new ECCPublicKeyBlob();
										ECCCipherBlob cipher = new ECCCipherBlob();
										try {
											// Exports the encryption public key (false), encrypts
											// three fixed bytes under it on the device and
											// decrypts them in the container, so the run is a full
											// round trip.
											byte[] pubKey = mContainer
													.SKF_ExportPublicKey(false);
											blob.setKey(pubKey);
											ResultCode rs = mSecureCoreDevice
													.SKF_ExtECCEncrypt(blob,
															new byte[] { 1, 2,
																	3 }, cipher);
											if (rs == ResultCode.SAR_OK) {
												byte[] cipherData = new byte[cipher
														.getXCoordinate().length
														+ cipher.getYCoordinate().length
														+ cipher.getHASH().length
														+ cipher.getCipher().length];
												int pos = 0;
												System.arraycopy(
														cipher.getXCoordinate(),
														0,
														cipherData,
														pos,
														cipher.getXCoordinate().length);
												pos += cipher.getXCoordinate().length;
												System.arraycopy(
														cipher.getYCoordinate(),
														0,
														cipherData,
														pos,
														cipher.getYCoordinate().length);
												pos += cipher.getYCoordinate().length;
												System.arraycopy(
														cipher.getHASH(), 0,
														cipherData, pos,
														cipher.getHASH().length);
												pos += cipher.getHASH().length;
												System.arraycopy(
														cipher.getCipher(), 0,
														cipherData, pos,
														cipher.getCipher().length);
												// SKF_ECCDecrypt receives the cipher blob itself;
												// decryptResult holds the result as hex and is set
												// before message 15 is sent.
												decryptResult = StringUtils.bytesToHexString(mContainer
														.SKF_ECCDecrypt("123456", cipher));

												handler.sendEmptyMessage(15);
											} else {
												handler.sendEmptyMessage(16);
											}
										} catch (Exception e) {
											handler.sendEmptyMessage(16);
										}
									}
								}
							}
						}.start();
					}
				});

		findViewById(R.id.sync_enc_btn).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mMsgText.setText("");
						mMsgText.setText("");
						new Thread() {
							@Override
							public void run() {
								if (mApp == null) {
									handler.sendEmptyMessage(2);

								} else {
									if (mContainer == null) {
										handler.sendEmptyMessage(3);
									} else {
										try {
											// If export fails, message 11 is posted but the run
											// goes on with whatever mEncPubKeyBlob held before, so
											// 12 follows only when it never had an X coordinate.
											byte[] pubkey = mContainer
													.SKF_ExportPublicKey(false);
											mEncPubKeyBlob.setKey(pubkey);
										} catch (SecureCoreException e) {
											handler.sendEmptyMessage(11);
										} catch (Exception e) {
											handler.sendEmptyMessage(11);
										}
										if (null == mEncPubKeyBlob
												|| null == mEncPubKeyBlob
														.getXCoordinate()) {
											handler.sendEmptyMessage(12);
										} else {
											try {
												if (mSessionKey != null) {
													mSessionKey.SKF_CloseHandle();
												}
												byte[] symkey = {};
												ECCCipherBlob symKeyCipherBlob = new ECCCipherBlob();
												ResultCode rs = mSecureCoreDevice
														.SKF_ExtECCEncrypt(
																mEncPubKeyBlob,
																symkey,
																symKeyCipherBlob);
												if (rs == ResultCode.SAR_OK) {
													// cipherData is X, Y, HASH and cipher in that order;
													// pos moves by each part's length, so with a 32-byte
													// X and 32-byte Y the HASH starts at offset 64.
													byte[] cipherData = new byte[symKeyCipherBlob
															.getXCoordinate().length
															+ symKeyCipherBlob
																	.getYCoordinate().length
															+ symKeyCipherBlob
																	.getHASH().length
															+ symKeyCipherBlob
																	.getCipher().length];
													int pos = 0;
													System.arraycopy(
															symKeyCipherBlob
																	.getXCoordinate(),
															0, cipherData, pos,
															symKeyCipherBlob
																	.getXCoordinate().length);
													pos += symKeyCipherBlob
															.getXCoordinate().length;
													System.arraycopy(
															symKeyCipherBlob
																	.getYCoordinate(),
															0, cipherData, pos,
															symKeyCipherBlob
																	.getYCoordinate().length);
													pos += symKeyCipherBlob
															.getYCoordinate().length;
													System.arraycopy(
															symKeyCipherBlob
																	.getHASH(),
															0, cipherData, pos,
															symKeyCipherBlob
																	.getHASH().length);
													pos += symKeyCipherBlob
															.getHASH().length;
													System.arraycopy(
															symKeyCipherBlob
																	.getCipher(),
															0, cipherData, pos,
															symKeyCipherBlob
																	.getCipher().length);

													// Same one-line Base64 treatment as the signature,
													// so the cipher fits the text view without breaks.
													encryptResult = Base64.encodeToString(
															cipherData,
															Base64.DEFAULT);
													
													encryptResult = encryptResult
															.replaceAll("\\\r",
																	"");
													encryptResult = encryptResult
															.replaceAll("\\\n",
																	"");
													handler.sendEmptyMessage(13);
												}
											} catch (Exception e) {
												// An exception anywhere in this block, including
												// SKF_ExtECCEncrypt, posts 14.
												handler.sendEmptyMessage(14);
											}

										}
									}
								}
							}
						}.start();
					}
				});
	}
}
