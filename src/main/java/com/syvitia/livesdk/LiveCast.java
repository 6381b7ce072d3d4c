/*
 * Wraps a native live-streaming library as one shared instance and can also drive Android
 * MediaCodec H.264 and AAC hardware encoders, passing their output back to native code. Each
 * parameter setter lets the native side validate first and stores the Java fields only if it
 * accepts. Enabling a hardware encoder reads those fields, so the picture, video and audio
 * parameters must be set before it, and start() runs the configured codecs. To pick a video
 * encoder, every AVC-capable encoder is scored on color format and profile/level support and the
 * best is configured. Drain methods split encoder output into parameter sets, headers and frames
 * for the native send calls.
 */
package com.syvitia.livesdk;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class LiveCast{
	/**
	 * Tag for the Log.d call in getEncoderNamesForType; every other message goes through
	 * log_callback.
	 */
	public final static String TAG = "LiveSdk";

	/**
	 * Severity codes passed to log_callback; the switch there maps them to labels, and any other
	 * value gets an empty label.
	 */
	public static final int LOG_ERROR = 100;
	public static final int LOG_WARNING = 200;
	public static final int LOG_INFO = 300;
	public static final int LOG_DEBUG = 400;
	public static final int LOG_VERBOSE = 500;

	/**
	 * Rotation values in degrees, presumably for the rotate argument of the native queue_pic
	 * overload.
	 */
	public static final int ROTATE_0 = 0;
	public static final int ROTATE_90 = 90;
	public static final int ROTATE_180 = 180;
	public static final int ROTATE_270 = 270;

	/**
	 * Error code for encode failures, for use with error_callback.
	 */
	public static final int EC_ENCODE_FAIL = 15;

	/**
	 * Integer codes built from four-character pixel format names; input_format and output_format
	 * hold these values, and only NV12 or I420 is ever chosen as output_format.
	 */
	public static final int FOURCC_I420 = new FourCC("I420").toInt() ;
	public static final int FOURCC_NV12 = new FourCC("NV12").toInt() ;
	public static final int FOURCC_NV21 = new FourCC("NV21").toInt() ;
	public static final int FOURCC_RGBA = new FourCC("RGBA").toInt() ;
	public static final int FOURCC_ABGR = new FourCC("ABGR").toInt() ;

	/**
	 * Volatile so that a thread reading instance outside the lock in get_instance sees a fully
	 * built object.
	 */
	private static volatile LiveCast instance;
	private boolean use_video_hard_encoder = false;
	private boolean use_audio_hard_encoder = false;
	private int input_format;//!only be fourcc
	private int input_w;
	private int input_h;
	private int output_w;
	private int output_h;
	private int video_bitrate;//!kbps
	private int fps;
	private int gop;
	private int audio_bitrate; //!kbps
	private int sample_rate;
	private int channels;//!1(mono) or 2(stereo)
	private String preset;
	private String profile;
	private String tune;
	private String url;
	private boolean has_start;
	/**
	 * Static, so one callback serves every log, state and error message; when it is null those
	 * messages are dropped.
	 */
	private static ILiveCallback live_interface;

	/**
	 * Color format chosen in search_video_hard_encoder and written into KEY_COLOR_FORMAT; it
	 * matches output_format (SemiPlanar with NV12, Planar with I420).
	 */
	private int matched_color_format;
	/**
	 * Profile and level picked for the chosen codec, using the CodecProfileLevel integer
	 * constants.
	 */
	private int hard_profile;
	private int hard_level;
	private int bitrate_mode;
	/**
	 * Parameter sets cut from the encoder's SPS-bearing output buffer; stop() clears them so a
	 * later run captures them again.
	 */
	private byte[] sps;
	private byte[] pps;
	private MediaCodec vencoder;
	private MediaCodec aencoder;
	/**
	 * Formats kept from configuration so stop() can reconfigure each codec for the next start().
	 */
	private MediaFormat video_format;
	private MediaFormat audio_format;
	private long frame_count;

	/**
	 * Scratch arrays for codec output; video_frame holds the copy that starts at the first start
	 * code.
	 */
	private byte[] hard_encode_video_frame;
	private byte[] hard_encode_audio_frame;
	private byte[] video_frame;

	private MediaCodecInfo media_codec_info;
	private int output_format;

	/**
	 * The first AAC output buffer is kept as the stream header; has_aac_header resets in stop() so
	 * the next run sends it again.
	 */
	private byte[] aac_header;
	private boolean has_aac_header = false;

	/**
	 * Candidate AVC encoders; entries accumulate across calls to search_video_hard_encoder because
	 * the list is only appended to there.
	 */
	private Vector<MediaCodecInfo> mci_vec = new Vector<MediaCodecInfo>();

	private static final String  VCODEC = "video/avc";    //  H.264/AVC video
	private static final String  ACODEC = "audio/mp4a-latm";  // AAC audio

	private LiveCast(){

	}

	/**
	 * Double-checked locking: the unlocked check avoids synchronizing once created, and the second
	 * check inside the lock stops two threads from both constructing.
	 */
	public static LiveCast get_instance(){
		if(instance == null){
			synchronized (LiveCast.class) {
				if (instance == null) {
					instance = new LiveCast();
				}
			}
		}
		return instance;
	}

	/**
	 * Replaces the shared callback for all later messages; passing null silences them.
	 */
	public static void set_callback(ILiveCallback lcb){
		live_interface = lcb;
	}

	static  {
		// Runs when the class is initialized, so every native method needs these libraries loaded
		// first; a missing library throws UnsatisfiedLinkError at that point.
		System.loadLibrary("yuv");
		System.loadLibrary("faac");
		System.loadLibrary("rtmp");
		System.loadLibrary("apm-vapi");
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean is_support_i420(MediaCodecInfo mci){
		try{
			String mime_type = VCODEC;
			MediaCodecInfo.CodecCapabilities cc = mci.getCapabilitiesForType(mime_type);
			for(int j = 0; j < cc.colorFormats.length; j++) {
				// YUV420Planar(I420 : 19)
				if (cc.colorFormats[j] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar){
					return true;
				}
			}
			return false;
		}catch(IllegalArgumentException e){
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean is_support_nv12(MediaCodecInfo mci){
		try{
			String mime_type = VCODEC;
			MediaCodecInfo.CodecCapabilities cc = mci.getCapabilitiesForType(mime_type);
			for(int j = 0; j < cc.colorFormats.length; j++) {
				if (cc.colorFormats[j] == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar){
					return true;
				}
			}
			return false;
		}catch(IllegalArgumentException e){
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean is_support_profile_level(MediaCodecInfo mci, int profile, int level){
		try {    
			String mime_type = VCODEC;
			MediaCodecInfo.CodecCapabilities cc = mci.getCapabilitiesForType(mime_type);
			for(int j = 0; j < cc.profileLevels.length; j++) {
				if(profile == cc.profileLevels[j].profile && level <=  cc.profileLevels[j].level){
					return true;
				}
			}
			return false;
		}catch(IllegalArgumentException e) {
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean is_support_profile(MediaCodecInfo mci, int profile){
		try{    
			String mime_type = VCODEC;
			MediaCodecInfo.CodecCapabilities cc = mci.getCapabilitiesForType(mime_type);
			for(int j = 0; j < cc.profileLevels.length; j++) {
				if(profile == cc.profileLevels[j].profile){
					return true;
				}
			}
			return false;
		}catch(IllegalArgumentException e){
			return false;
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean create_video_hard_encoder(int w, int h){
		if (search_video_hard_encoder()) {
			int temp_gop = gop / fps;
			if(temp_gop == 0){
				temp_gop = 1;
			}
			return prepare_video_hard_encoder(w, h, video_bitrate, fps, temp_gop);
		}
		return false;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private List<String> getEncoderNamesForType(String type) {
		LinkedList<String> encoders = new LinkedList<String>();
		int numCodecs = MediaCodecList.getCodecCount();
		for (int i = 0; i < numCodecs; i++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
			if (codecInfo.isEncoder()) {
				if(codecInfo.getName().startsWith("OMX.")) {
					String[] types = codecInfo.getSupportedTypes();
					for (int j = 0; j < types.length; j++) {
						if (types[j].equalsIgnoreCase(type)) {
							encoders.push(codecInfo.getName());
							break;
						}
					}
				} else {
					Log.d(TAG, "skipping '" + codecInfo.getName() + "'.");
				}
			}
		}
		return encoders;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private boolean search_video_hard_encoder() {
		MediaCodecList mcl = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
		MediaCodecInfo[] codecInfos = mcl.getCodecInfos();
		for (int i = 0; i < codecInfos.length; i++) {
			// media_codec_info is overwritten on each pass and set to the chosen codec after
			// sorting.
			media_codec_info = codecInfos[i];
			if(codecInfos[i].isEncoder()){
				log_callback(LOG_INFO, String.format("%d %s", i, codecInfos[i].getName()));
				try{
					MediaCodecInfo.CodecCapabilities cc = codecInfos[i].getCapabilitiesForType(VCODEC);
					// Only reached if getCapabilitiesForType did not throw, so only AVC-capable
					// encoders are added.
					mci_vec.add(codecInfos[i]);

					for(int j = 0; j < cc.colorFormats.length; j++) {
						int colorFormat = cc.colorFormats[j];
						log_callback(LOG_INFO, String.format("vencoder %s supports color format 0x%x(%d)",codecInfos[i].getName(), colorFormat, colorFormat));
					}

					for(int j = 0; j < cc.profileLevels.length; j++) {
						MediaCodecInfo.CodecProfileLevel profile_level = cc.profileLevels[j];
						log_callback(LOG_INFO, String.format("vencoder %s support profile %d, level %d",codecInfos[i].getName(), profile_level.profile, profile_level.level));
					}
				}catch(IllegalArgumentException e){
					log_callback(LOG_INFO, String.format("exception %s",e.toString()));
				}
			}
		}

		if(mci_vec.size() > 1){
			// Scores each codec from base 100, adding 30 for each of: I420 or NV12 input, profile
			// 8, profile 8 at level 512 or above, profile 2 at level 512 or above. The comparator
			// returns -1 for the higher score, so the best codec comes first. Example: NV12 plus
			// profile 8 at level 1024 scores 190, while I420 with only profile 1 scores 130.
			Collections.sort(mci_vec, new java.util.Comparator(){  
				 public int compare(Object a, Object b){ 
					MediaCodecInfo mci_a = (MediaCodecInfo)a;
					MediaCodecInfo mci_b = (MediaCodecInfo)b;

					int priority_a = 100;
					int priority_b = 100;
					if(is_support_i420(mci_a) || is_support_nv12(mci_a))priority_a += 30;
					if(is_support_i420(mci_b) || is_support_nv12(mci_b))priority_b += 30;
					if(is_support_profile(mci_a, 8) == true)priority_a += 30;
					if(is_support_profile(mci_b, 8) == true)priority_b += 30;
					if(is_support_profile_level(mci_a, 8, 512) == true)priority_a += 30;
					if(is_support_profile_level(mci_b, 8, 512) == true)priority_b += 30;
					if(is_support_profile_level(mci_a, 2, 512) == true)priority_a += 30;
					if(is_support_profile_level(mci_b, 2, 512) == true)priority_b += 30;

					if(priority_a > priority_b)return -1; 
					if(priority_a < priority_b)return 1; 
					return 0;
				 }
			});
		}

		if(mci_vec.size() > 0){
			try{
				media_codec_info = mci_vec.get(0);
				// NV12 is checked before I420, so a codec that supports both is fed semi-planar
				// frames.
				if(is_support_nv12(media_codec_info)){
					output_format = FOURCC_NV12;
					matched_color_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
				}else if(is_support_i420(media_codec_info)){
					output_format = FOURCC_I420;
					matched_color_format = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
				}else{
					log_callback(LOG_ERROR, "cannot found codec support format i420 or nv12 ");
					return false;
				}
				// Profile constants 8, 2 and 1 are CodecProfileLevel's AVCProfileHigh,
				// AVCProfileMain and AVCProfileBaseline, tried from highest to lowest.
				if(is_support_profile(media_codec_info, 8))hard_profile = 8;
				else if (is_support_profile(media_codec_info, 2))hard_profile = 2;
				else if (is_support_profile(media_codec_info, 1))hard_profile = 1;
				else{
					log_callback(LOG_ERROR, "profile error");
					return false;
				}
				// Tries levels from 512 down to 1 and keeps the first one the codec supports for
				// hard_profile.
				if(is_support_profile_level(media_codec_info, hard_profile, 512))hard_level = 512;
				else if(is_support_profile_level(media_codec_info, hard_profile, 256))hard_level = 256;
				else if(is_support_profile_level(media_codec_info, hard_profile, 128))hard_level = 128;
				else if(is_support_profile_level(media_codec_info, hard_profile, 64))hard_level = 64;
				else if(is_support_profile_level(media_codec_info, hard_profile, 32))hard_level = 32;
				else if(is_support_profile_level(media_codec_info, hard_profile, 16))hard_level = 16;
				else if(is_support_profile_level(media_codec_info, hard_profile, 8))hard_level = 8;
				else if(is_support_profile_level(media_codec_info, hard_profile, 4))hard_level = 4;
				else if(is_support_profile_level(media_codec_info, hard_profile, 2))hard_level = 2;
				else if(is_support_profile_level(media_codec_info, hard_profile, 1))hard_level = 1;
				else {
					log_callback(LOG_ERROR, "level error");
					return false;
				}
			}catch(Exception e){
				log_callback(LOG_ERROR, "Exception:" + e.toString());
			}
			log_callback(LOG_INFO, String.format("vencoder %s support profile %d, level %d",media_codec_info.getName(), hard_profile, hard_level));
			return true;
		} else {
			return false;
		}	
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean prepare_video_hard_encoder(int w, int h, int bitrate, int fps, int gop) {
		MediaFormat format = MediaFormat.createVideoFormat(VCODEC, w, h);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
						  matched_color_format);
		format.setInteger(MediaFormat.KEY_BITRATE_MODE,
						  bitrate_mode);
		format.setInteger(MediaFormat.KEY_BIT_RATE,
						  bitrate * 1000);
		format.setInteger(MediaFormat.KEY_FRAME_RATE,
						  fps);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL,
						  gop);
		format.setInteger(MediaFormat.KEY_PROFILE,
						  MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
		format.setInteger(MediaFormat.KEY_LEVEL,
						  hard_level);
		log_callback(LOG_INFO, "video format: " + String.valueOf(format));
		video_format = format;
		try{
			// Any earlier encoder is released before a new one is created, so calling this again
			// does not leave a codec instance open.
			if(vencoder != null){
				vencoder.release();
				vencoder = null;
			}
			vencoder = MediaCodec.createByCodecName(media_codec_info.getName());
			vencoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			// From API 19 the bitrate is also applied through setParameters, the same call
			// adjust_video_bitrate makes at run time.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Bundle params = new Bundle();
				params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate * 1000);
				vencoder.setParameters(params);
			}
			return true;
		}catch(Exception e){
			log_callback(LOG_ERROR, "cannot create encoder " + e.toString());
			return false;
		}
	}
	/**
	 * Gives two lowercase hex digits per byte; used only to log SPS and PPS.
	 */
	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean create_audio_hard_encoder() {
		if(hard_encode_audio_frame != null){
			hard_encode_audio_frame = null;
		}
		hard_encode_audio_frame = new byte[channels * sample_rate];
		try {
			if(aencoder != null){
				aencoder.release();
				aencoder = null;
			}
			aencoder = MediaCodec.createEncoderByType(ACODEC);
		} catch (IOException e) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			log_callback(LOG_ERROR, e.toString() + sw);
			return false;
		}	
		try{
			MediaFormat format = MediaFormat.createAudioFormat(ACODEC, sample_rate, channels);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			format.setInteger(MediaFormat.KEY_BIT_RATE, audio_bitrate * 1000);
			format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096);
			log_callback(LOG_INFO, "audio format: " + String.valueOf(format));
			aencoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			audio_format = format;
		}catch(IllegalArgumentException e){
			log_callback(LOG_ERROR, e.toString());
			// A codec that failed to configure is released and nulled, so start() skips it.
			aencoder.release();
			aencoder = null;
			return false;
		}
		log_callback(LOG_INFO, "create_audio_hard_encoder success");
		return true;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void adjust_video_bitrate(int bitrate){
		Bundle params = new Bundle();
		params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate * 1000);
		if(vencoder != null){
			vencoder.setParameters(params);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void deliver_encoded_video_frame() {
		try{
			while(true){
				MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
				int oi = vencoder.dequeueOutputBuffer(bi, 0);
				if (oi >= 0){
					ByteBuffer bb = vencoder.getOutputBuffers()[oi];
					bb.position(bi.offset);
					bb.limit(bi.offset + bi.size);
					bb.get(hard_encode_video_frame, bi.offset, bi.size);
					vencoder.releaseOutputBuffer(oi, false);
				}else{
					break;
				}
				// frame_count only limits the start-code log below to the first 15 buffers;
				// start() and stop() reset it.
				frame_count++;
				//!strip
				int pos = 0;
				boolean find_nal = false;
				for(;pos < bi.size - 3;pos++){
					if((hard_encode_video_frame[pos] == 0x00) && 
					   (hard_encode_video_frame[pos + 1] == 0x00) &&
					   (hard_encode_video_frame[pos + 2] == 0x00) &&
					   (hard_encode_video_frame[pos + 3] == 0x01)){
						find_nal = true;
						break;
					}
				}
				// A buffer without a four-byte start code ends the drain loop.
				if(find_nal == true){
					if(frame_count <= 15){
						log_callback(LOG_INFO, "find nal pos:" + pos + "size:" + (bi.size - 0) + "nal:" + 
									 String.format("%x %x %x %x %x", hard_encode_video_frame[pos], hard_encode_video_frame[pos + 1], hard_encode_video_frame[pos + 2], hard_encode_video_frame[pos + 3], hard_encode_video_frame[pos + 4]));
					}
					System.arraycopy(hard_encode_video_frame, pos, video_frame, 0, bi.size - pos);

					// NAL type 7 (the low five bits after the start code) marks an SPS buffer,
					// which is expected to carry a PPS after a second start code. The SPS is the
					// bytes between the two start codes and the PPS is what follows the second
					// one. Example: a 30-byte buffer with its second start code at index 16 gives
					// a 12-byte SPS and a 10-byte PPS.
					if((video_frame[4] & 0x1f) == 0x07){//!sps
						int pps_pos = 0;
						for(int i = 4;i < bi.size - 3; i++){
							if((video_frame[i] == 0x00) && 
							   (video_frame[i + 1] == 0x00) &&
							   (video_frame[i + 2] == 0x00) &&
							   (video_frame[i + 3] == 0x01)){
								pps_pos = i;
								break;
							}
						}
						sps = new byte[pps_pos - 4];
						pps = new byte[bi.size - pps_pos - 4];
						System.arraycopy(video_frame, 4, sps, 0, sps.length);			   
						System.arraycopy(video_frame, pps_pos + 4, pps, 0, pps.length);
						log_callback(LOG_INFO, "sps:" + bytesToHex(sps) + "pps:" + bytesToHex(pps));
						vapi_set_sps_pps(sps, pps);
					}else{
						// Presentation time comes back in microseconds and is converted to
						// milliseconds, matching the ms pts that encode_video_frame multiplies by
						// 1000. DTS is set equal to PTS.
						long pts = bi.presentationTimeUs / 1000;
						long dts = pts;
						vapi_send_nal(video_frame, bi.size - pos, pts, dts);
					}
					}else{
					break;
				}
			}
		}catch(Exception e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private int encode_video_frame(byte[] data, long pts){
			int ii = 0;
			try{
				ii = vencoder.dequeueInputBuffer(0);
			}catch(IllegalStateException e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
				return -1;
			}

			if(ii == MediaCodec.INFO_TRY_AGAIN_LATER){
				log_callback(LOG_ERROR, "encode_video_frame dequeueInputBuffer index=-1");
				return -1;
			}
			
			ByteBuffer bb = null;
			try{
				bb = vencoder.getInputBuffers()[ii];
			}catch(IllegalStateException e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
				return -1;
			}

			try{
				// clear() resets position and limit so the whole input buffer is available before
				// the copy.
				bb.clear();
				bb.put(data, 0, data.length);
				vencoder.queueInputBuffer(ii, 0, data.length, pts * 1000, 0);

			}catch(IllegalStateException e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
				return -1;
			}
			return 0;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void deliver_encoded_audio_frame() {
		try{
			while(true){
				MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
				int oi = aencoder.dequeueOutputBuffer(bi, 0);
				if (oi >= 0){
					ByteBuffer bb = aencoder.getOutputBuffers()[oi];
					bb.position(bi.offset);
					bb.limit(bi.offset + bi.size);
					bb.get(hard_encode_audio_frame, bi.offset, bi.size);
					aencoder.releaseOutputBuffer(oi, false);
					if(has_aac_header == false){
						has_aac_header = true;
						aac_header = new byte[bi.size];
						System.arraycopy(hard_encode_audio_frame, 0, aac_header, 0, aac_header.length);
						vapi_set_audio_header(aac_header);
						}else{
						long pts = bi.presentationTimeUs / 1000;
						long dts = pts;
						vapi_send_aac(hard_encode_audio_frame, bi.size, pts, dts);
					}
				}else{
					return;
				}
			}
		}catch(Exception e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private int encode_audio_frame(byte[] data, int length, long pts) {
			int ii = 0;
			try{
				ii = aencoder.dequeueInputBuffer(-1);
			}catch(IllegalStateException e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
				return -1;
			}
			if(ii == MediaCodec.INFO_TRY_AGAIN_LATER){
				log_callback(LOG_ERROR, "encode_audio_frame dequeueInputBuffer index=-1");
				return -1;
			}
			ByteBuffer bb = null;
			try{
				bb = aencoder.getInputBuffers()[ii];
			}catch(IllegalStateException e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
				return -1;
			}

			try{
				bb.clear();
				bb.put(data, 0, length);
				aencoder.queueInputBuffer(ii, 0, length, pts * 1000, 0);
			}catch(IllegalStateException e){
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				log_callback(LOG_ERROR, e.toString() + sw);
				return -1;
			}
			return 0;
	}

	/**
	 * Prefixes the message with its level label and forwards it with the numeric level, so
	 * listeners can filter on either.
	 */
	private static void log_callback(int level, String msg){
		String level_str = "";	

		switch(level){
		case LOG_ERROR:
			level_str = "error";		
			break;

		case LOG_WARNING:
			level_str = "warning";		
			break;

		case LOG_INFO:
			level_str = "info";		
			break;

		case LOG_DEBUG:
			level_str = "debug";		
			break;

		case LOG_VERBOSE:
			level_str = "verbose";		
			break;

		default:
			break;
		}

		if(live_interface != null){
			live_interface.log_callback(level, "level:" + level_str + " msg: " + msg);
		}
	}

	private static void state_callback(int state){
		if(live_interface != null){
			live_interface.state_callback(state);
		}
	}

	private static void error_callback(int error_code, String error_msg){
		if(live_interface != null){
			live_interface.error_callback(error_code, error_msg);
		}
	}

	public boolean set_video_hard_encoder(boolean enable){
		// Enabling creates the video encoder for the 32-aligned output width and output_h, so
		// set_pic_params and set_video_params must have succeeded first. The scratch arrays are
		// allocated only once, at input_w × input_h × 3/2 bytes (1280×720 gives 1382400). The
		// native side is then told the chosen output format. Disabling only clears the flag; the
		// encoder is not released.
		synchronized(this){
			if(enable == true){
				if(!create_video_hard_encoder(get_align32_width(output_w), output_h)){
					return false;
				}
				if(hard_encode_video_frame == null){ 
					hard_encode_video_frame = new byte[input_w * input_h * 3 / 2];
					video_frame =  new byte[input_w * input_h * 3 / 2];
				}
				set_video_hard_encoder_format(output_format);
			}
			// The flag is stored before the native call, so it stays set even if
			// vapi_set_video_hard_encoder returns false.
			use_video_hard_encoder = enable;
			return vapi_set_video_hard_encoder(enable);
		}
	}

	public boolean set_audio_hard_encoder(boolean enable){
		// Enabling builds the AAC encoder from the stored audio parameters, so set_audio_params
		// must come first; on failure the flag is left unchanged.
		synchronized(this){
			if(enable == true){
				if(create_audio_hard_encoder() == false){
					return false;
				}
			}

			use_audio_hard_encoder = enable;
			return vapi_set_audio_hard_encoder(enable);
		}
	}

	public boolean set_pic_params(int input_format, int input_w, int input_h, int output_w, int output_h, boolean fill_horizontal){
		// The native side validates and applies the values first; the Java fields that size
		// buffers and encoders change only when it returns true.
		synchronized(this){
			boolean ret = vapi_set_pic_params(input_format, input_w, input_h, output_w, output_h, fill_horizontal);
			if(ret == true){
				this.input_format = input_format;
				this.input_w = input_w;
				this.input_h = input_h;
				this.output_w = output_w;
				this.output_h = output_h;
			}
			return ret;
		}
	}

	public boolean set_video_params(int bitrate, int bitrate_min, int bitrate_mode, int fps, int gop, String preset, String profile, String tune){
		// bitrate is in kbps. Only the fields the hardware encoder uses are kept, and only after
		// native validation succeeds; bitrate_min is passed to native code only.
		synchronized(this){
			boolean ret = vapi_set_video_params(bitrate, bitrate_min, bitrate_mode, fps, gop, preset, profile, tune);
			if(ret == true){
				this.video_bitrate = bitrate;
				this.fps = fps;
				this.gop = gop;
				this.preset = preset;
				this.profile = profile;
				this.tune = tune;
				this.bitrate_mode = bitrate_mode;
			}

			return ret;
		}
	}


	public boolean set_audio_params(int bitrate, int channels, int sample_rate){
		synchronized(this){
			boolean ret = vapi_set_audio_params(bitrate, channels, sample_rate);
			if(ret == true){
				this.audio_bitrate = bitrate; 
				this.channels = channels;
				this.sample_rate = sample_rate;
			}

			return ret;
		}
	}

	public boolean set_stream_params(String url, int connect_count, int connect_interval){
		// The URL and reconnect count and interval go to native code; Java keeps only the URL, and
		// only on success.
		synchronized(this){
			boolean ret = vapi_set_stream_params(url, connect_count, connect_interval);
			if(ret == true){
				this.url = url;
			}
			return ret;
		}
	}

	public static native String check_bandwidth(String url);
	public native int has_neon();
	public native int get_align32_width(int w);
	private native boolean set_video_hard_encoder_format(int fmt);
	public static native void test_webrtc();
	public native void set_low_memory_mode(boolean low_memory);
	public static native long get_ns();
	public static native String get_version();
	public native boolean queue_pic(byte[] data, int timestamp);
	public native boolean queue_pic(byte[] data, int width, int height, int stride, int timestamp, int rotate);
	public native boolean queue_pcm(byte[] data, int timestamp);
	public native String get_statistic();
	public native int get_stream_state();
	public native int get_framerate();
	public native String get_error_msg();
	//////////////////////////////////////////////////////////////////////////////
	//native method
	//////////////////////////////////////////////////////////////////////////////
	private native boolean vapi_set_pic_params(int input_format, int input_w, int input_h, int output_w, int output_h, boolean fill_horizontal);
	private native boolean vapi_set_audio_params(int bitrate, int channels, int sample_rate);
	private native boolean vapi_set_video_params(int bitrate, int bitrate_min, int bitrate_mode, int fps, int gop, String preset, String profile, String tune);
	private native boolean vapi_set_stream_params(String url, int connect_count, int connect_interval);

	private native boolean vapi_init();
	private native boolean vapi_start();
	private native boolean vapi_stop();
	private native void vapi_uninit();

	private native boolean vapi_is_stopped();
	private native boolean vapi_is_uninited();

	private native boolean vapi_set_audio_hard_encoder(boolean enable);
	private native boolean vapi_set_video_hard_encoder(boolean enable);
	/**
	 * Fed from deliver_encoded_video_frame: the parameter sets once per SPS buffer, then each
	 * frame with its byte length and millisecond timestamps.
	 */
	private native void vapi_set_sps_pps(byte[] sps, byte[] pps);
	private native void vapi_send_nal(byte[] nal, long size, long pts, long dts);
	private native void vapi_send_aac(byte[] aac, long size, long pts, long dts);
	private native void vapi_set_audio_header(byte[] header);

	//////////////////////////////////////////////////////////////////////////////
	//api
	//////////////////////////////////////////////////////////////////////////////
	public boolean start(){
		// Does nothing if already started. Each hardware codec is started only when it exists, is
		// enabled and the device is on API 16 or later, and this happens before the native
		// pipeline starts. has_start is set only after vapi_start succeeds.
		synchronized(this){
			if(has_start == true){
				return true;
			}

			log_callback(LOG_INFO, "---------------start---------------");

			frame_count = 0;

			if((vencoder != null) && (use_video_hard_encoder == true) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
				try{
					vencoder.start();
				}catch(IllegalStateException e){
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					log_callback(LOG_ERROR, e.toString() + sw);
					return false;
				}
			}

			if((aencoder != null) && (use_audio_hard_encoder == true) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
				try{
					aencoder.start();
				}catch(IllegalStateException e){
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					log_callback(LOG_ERROR, e.toString() + sw);
					return false;
				}
			}

			if(vapi_start() == false){
				return false;
			}else{
				has_start = true;
				return true;
			}
		}
	}

	public boolean stop(){
		// Stops the native pipeline first, then resets the captured SPS/PPS and AAC header so the
		// next start sends them again. Each enabled codec is stopped and then configured again
		// from its saved format, putting it back in the Configured state that start() needs. Codec
		// errors are logged and stop still returns true.
		synchronized(this){
			if(has_start == false){
				return true;
			}

			frame_count = 0;
			vapi_stop();
			sps = null;
			pps = null;
			has_aac_header = false;

			if((vencoder != null) && (use_video_hard_encoder == true) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
				try{
					vencoder.stop();
					vencoder.configure(video_format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				}catch(IllegalStateException e){
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					log_callback(LOG_ERROR, e.toString() + sw);
				}
			}

			if((aencoder != null) && (use_audio_hard_encoder == true) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
				try{
					aencoder.stop();
					aencoder.configure(audio_format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				}catch(IllegalStateException e){
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					e.printStackTrace(pw);
					log_callback(LOG_ERROR, e.toString() + sw);
				}
			}

			has_start = false;
			log_callback(LOG_INFO, "---------------stop---------------");
			return true;
		}
	}

	public boolean init(){
		// Resets the started flag before native initialization, so a later start() is not skipped
		// as already started.
		synchronized(this){
			log_callback(LOG_INFO, "---------------init---------------");
			has_start = false;
			return vapi_init();
		}
	}

	public void uninit(){
		// Releases any existing codecs on API 16 or later, whether or not they are enabled, after
		// native teardown.
		synchronized(this){
			log_callback(LOG_INFO, "---------------uninit---------------");
			vapi_uninit();
			has_start = false;
			if((vencoder != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
				vencoder.release();
			}

			if((aencoder != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)){
				aencoder.release();
			}
		}
	}

	/**
	 * Queries native state directly, without the instance lock.
	 */
	public boolean is_stopped(){
		return vapi_is_stopped();
	}

	public boolean is_uninited(){
		return vapi_is_uninited();
	}
}
