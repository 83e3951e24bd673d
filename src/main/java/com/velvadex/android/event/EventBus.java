/*
 * Extends Otto's Bus so that each register, unregister and post first logs the argument's simple
 * class name and then hands off to Otto. Because the bus uses the main-thread enforcer, those
 * synchronous calls must run on the main thread. The Async variants wrap their argument in a
 * Message for MyAsyncHandler. That handler is bound to the main looper and later replays the call
 * through the same logged synchronous method, so async calls still follow the enforcer's rule.
 */
package com.velvadex.android.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvadex.android.common.MmfLogger;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EventBus extends Bus 
{
    /**
     * These are the Message.what codes shared by the Async methods and MyAsyncHandler, so each
     * value must stay distinct.
     */
    private static final int POST_MSG = 1;
    private static final int REGISTER_MSG = 2;
    private static final int UNREGISTER_MSG = 3;
	
	private Handler mHandler;
    
    @Inject
	public EventBus() 
	{
        this(ThreadEnforcer.MAIN);
	}
	
	protected EventBus(ThreadEnforcer enforcer)
	{
		super(enforcer, "EventBus");
		
		// The handler is bound to the main looper whatever thread builds the bus, so queued work
		// always runs on the main thread.
		mHandler = new MyAsyncHandler(this);
	}
	
	@Override
	public void register(Object object)
	{
		// object must not be null, because getClass() throws before Otto is reached.
		MmfLogger.debug("EventBus register "+object.getClass().getSimpleName());
		
		super.register(object);
	}
	
	public void registerAsync(Object object)
	{
		// The call returns at once. A synchronous post made right after it reaches only the
		// subscribers registered so far, not this object.
		Message msg = mHandler.obtainMessage(REGISTER_MSG, object); 
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void unregister(Object object)
	{
		MmfLogger.debug("EventBus unregister "+object.getClass().getSimpleName());
		
		super.unregister(object);
	}
	
	public void unregisterAsync(Object object)
	{
		Message msg = mHandler.obtainMessage(UNREGISTER_MSG, object); 
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void post(Object event)
	{
        MmfLogger.debug("EventBus post "+event.getClass().getSimpleName());
        
		super.post(event);
	}
	
	public void postAsync(Object event) 
	{
		Message msg = mHandler.obtainMessage(POST_MSG, event); 
		mHandler.sendMessage(msg);
	}
	
	protected static class MyAsyncHandler extends Handler
	{
		private EventBus mEventBus;
		
		public MyAsyncHandler(EventBus eventBus)
		{
			super(Looper.getMainLooper());
			
			this.mEventBus = eventBus;
		}
		
        @Override
        public void handleMessage(Message msg) 
        {
        	if(msg.what == POST_MSG)
        	{
        		mEventBus.post(msg.obj);
        	}
        	else if(msg.what == REGISTER_MSG)
        	{
        		mEventBus.register(msg.obj);
        	}
        	else if(msg.what == UNREGISTER_MSG)
        	{
        		mEventBus.unregister(msg.obj);
        	}
        	else
        	{
        		MmfLogger.warn("EventBus: unknown msg what.");
        	}
        }
	}
}
