package com.soldalia;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Display class for games.
 *
 */
public class SoldaLiaView extends GLSurfaceView
{
	/**
	 * The renderer of OpenGL calls.
	 */
	private SoldaLiaRenderer mRenderer;

	/**
	 * Soft keyboard support.
	 */
	private OnKeyListener mSoftKeyboardListener = new OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			switch (event.getAction())
			{
				case KeyEvent.ACTION_DOWN:
				{
					int unicodeChar = event.getUnicodeChar();
					// Keys with no character are dropped, except Enter and Delete. The key code is
					// passed as the first argument.
					if ((unicodeChar != 0) || (keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DEL))
					{
						/*
						 * Relay this information on to the game so it can be pipe into any active text box.
						 */
						SoldaLiaNative.sObject.handleKeyEvent(keyCode, unicodeChar);

						return true;
					}

					break;
				}

				default:
				{
					break;
				}
			}

			// Returning false lets other handlers and the system act on the key.
			return false;
		}
	};

	/**
	 * Initialise the OpenGL touch view and it's related variables.
	 */
	public SoldaLiaView(Context context)
	{
		/*
		 * Affirm context into the base class.
		 */
		super(context);

		/*
		 * Create an OpenGL ES 2 view with an RGBA8888 colour buffer and a 16 bit depth buffer.
		 */
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);

		/*
		 * Relevant for various hardware devices, the keys are used as a game control scheme.
		 */
		setFocusable(true);

		/*
		 * Keep focus in touch mode so key events still arrive.
		 */
		setFocusableInTouchMode(true);

		/*
		 * Soft keyboard support.
		 */
		setOnKeyListener(mSoftKeyboardListener);

		/*
		 * Create our custom renderer to deal with all game logic.
		 */
		mRenderer = new SoldaLiaRenderer();
		// setRenderer starts the render thread. The EGL version and config calls above must come
		// before it.
		setRenderer(mRenderer);
	}

	/**
	 * A touch event occurred; down, move and lift motions are forwarded to the game for each pointer.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent inEvent)
	{
		// Every pointer in the event is reported for each action but a pointer going up. A second
		// finger going down sends startTouch for all current pointers.
		for (int pointerIndex = 0; pointerIndex < inEvent.getPointerCount(); pointerIndex++)
		{
			// The mask strips the pointer index bits that come with the POINTER_DOWN and
			// POINTER_UP actions.
			switch(inEvent.getAction() & MotionEvent.ACTION_MASK)
			{
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
				{
					/*
					 * If this is the first touch event, restart the dragging history.
					 */
					if (inEvent.getPointerCount() <= 1)
					{
						// Runs only when the event holds a single pointer, that is, the first
						// finger down.
						SoldaLiaNative.sObject.cleanTouch();
					}

					/*
					 * We send touch information to the native code as well.
					 */
					float x = inEvent.getX(pointerIndex);
					float y = inEvent.getY(pointerIndex);
					SoldaLiaNative.sObject.startTouch(inEvent.getPointerId(pointerIndex), x, y);
					break;
				}

				case MotionEvent.ACTION_MOVE:
				{
					/*
					 * Dragging history.  Keep track of this.
					 */
					float x = inEvent.getX(pointerIndex);
					float y = inEvent.getY(pointerIndex);
					SoldaLiaNative.sObject.moveTouch(inEvent.getPointerId(pointerIndex), x, y);
					break;
				}

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_POINTER_UP:
				{
					/*
					 * Only the pointer that lifted ends; the others are still held.
					 */
					if ((inEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP && pointerIndex != inEvent.getActionIndex())
					{
						break;
					}

					/*
					 * We send touch information to the native code as well.
					 */
					float x = inEvent.getX(pointerIndex);
					float y = inEvent.getY(pointerIndex);
					SoldaLiaNative.sObject.endTouch(inEvent.getPointerId(pointerIndex), x, y);
					break;
				}

				default:
				{
					break;
				}
			}
		}

		/*
		 * Relinquish the scheduler to throttle the rate of touch events.
		 */
		try
		{
			// This blocks the UI thread for 50 ms per event, which allows about 20 touch events
			// per second at most.
			Thread.sleep(50);
		}
		catch (InterruptedException e)
		{
			/*
			 * Failure to sleep.  Continue anyway.
			 */
		}

		// Consuming the event keeps later move and up events coming to this view.
		return true;
	}
}
