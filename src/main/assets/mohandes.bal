# mohandes: the supervisor's sign-in; LS_mohandes places the title and the button
size 320 480
EditText txtusername 32 60 256 44 hint=نام کاربری
EditText txtpassword 32 110 256 44 password=true hint=رمز عبور
Label lblnazertitle 0 0 256 30 textsize=18 text=ورود ناظر
Button imgokspv 0 0 128 96 text=ورود
